/*
 * Builds the settings screen: theme and first day of week, privacy settings for registered users,
 * workout, notification, timer and map options, cache settings, and the about and contact links.
 * Most rows follow one pattern. A local MutableState is seeded once from IPersistentState, and a
 * change updates that state, writes the value back to IPersistentState and tells
 * WorkoutSettingsChangedListener. Theme, first day of week, privacy and contact copying go through
 * SettingsViewModel instead. SettingsSection, TitledSettingsInCard, SwitchableOption and
 * TermsAndPrivacyPolicy are public, while SettingSwitch, ValueRow, ChoiceRow and LinkText build
 * rows only here.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.AppState
import com.solvoro.trainer.UiGlobalState
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.network.SocialAccess
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.storage.NotificationStyle
import com.solvoro.trainer.ui.common.LabelledSwitch
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.core.requestPermission
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.settings.privacy.PrivacyDialog
import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.TimerMode
import com.solvoro.trainer.ui.workout.run.VoiceInfo

import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import dev.icerock.moko.permissions.location.LOCATION

import kotlinx.coroutines.launch
import kotlinx.datetime.DayOfWeek

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import telmeto.composeapp.generated.resources.action_back
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.about_text
import telmeto.shared.generated.resources.about_title
import telmeto.shared.generated.resources.app_theme
import telmeto.shared.generated.resources.auto_finish
import telmeto.shared.generated.resources.contacts
import telmeto.shared.generated.resources.copied_to_clipboard
import telmeto.shared.generated.resources.email
import telmeto.shared.generated.resources.first_day_of_week
import telmeto.shared.generated.resources.keep_screen_on
import telmeto.shared.generated.resources.location_auto_detect
import telmeto.shared.generated.resources.menu_settings_title
import telmeto.shared.generated.resources.monday
import telmeto.shared.generated.resources.notification_style
import telmeto.shared.generated.resources.notification_style_style1
import telmeto.shared.generated.resources.notification_style_style2
import telmeto.shared.generated.resources.notifications
import telmeto.shared.generated.resources.play_exercise_video
import telmeto.shared.generated.resources.privacy_policy
import telmeto.shared.generated.resources.privacy_settings
import telmeto.shared.generated.resources.privacy_settings_description
import telmeto.shared.generated.resources.seconds
import telmeto.shared.generated.resources.show_additional_notification_setting
import telmeto.shared.generated.resources.show_additional_notification_setting_description
import telmeto.shared.generated.resources.show_notification_setting
import telmeto.shared.generated.resources.show_superset_timer
import telmeto.shared.generated.resources.show_unverified_spots
import telmeto.shared.generated.resources.sound_notification
import telmeto.shared.generated.resources.sunday
import telmeto.shared.generated.resources.system_default
import telmeto.shared.generated.resources.terms_of_use
import telmeto.shared.generated.resources.timer_mode
import telmeto.shared.generated.resources.timer_mode_count_down
import telmeto.shared.generated.resources.timer_mode_count_up
import telmeto.shared.generated.resources.timers
import telmeto.shared.generated.resources.ui_settings
import telmeto.shared.generated.resources.voice_language
import telmeto.shared.generated.resources.voice_notification
import telmeto.shared.generated.resources.workout_settings
import telmeto.shared.generated.resources.workout_spots
import telmeto.shared.generated.resources.workout_start_countdown
import telmeto.composeapp.generated.resources.Res as ComposeAppRes

/**
 * Receives the privacy settings that the settings screen changes (the main model applies them and sends them on to the user model).
 */
interface ISettingsUpdater {
    fun updatePrivacySettings(privacySettings: PrivacySettings)
}

/**
 * The countdown is stored clamped to 0..10 s (PersistentState.workoutStartCountdown).
 */
private const val MaxStartCountdown = 10

/**
 * One scrollable column of section cards sits below a top bar with a back button, and the view
 * model's snackbar host shows its messages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navigator: INavigator,
    user: User,
    listener: WorkoutSettingsChangedListener,
    model: SettingsViewModel,
    state: IPersistentState,
) {
    val factory = rememberPermissionsControllerFactory()
    // One permissions controller is remembered per factory, so recompositions reuse it. It is
    // passed to BindEffect and then to the workout section, which uses it for the location
    // permission request.
    val controller = remember(factory) { factory.createPermissionsController() }
    BindEffect(controller)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.menu_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = { navigator.goBack() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(ComposeAppRes.string.action_back)
                        )
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(model.snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 8.dp),
        ) {
            // Sections appear top to bottom in this call order.
            UiSettings(model)
            // Privacy settings are kept on the server, so local users don't get them.
            if (user.isRegistered) PrivacySettingsEntry(model)
            WorkoutGeneralsSettings(listener, state, controller)
            NotificationsSettings(listener, state)
            TimerSettings(listener, state)
            // MapSettings gets no listener, because it only writes the stored value.
            MapSettings(Modifier, state)
            CacheSettings(model)
            About(model)
        }
    }
}

/**
 * A card that groups the rows of one settings section.
 */
@Composable
fun SettingsSection(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The vertical 4 dp padding goes outside the card and spaces neighbouring sections; the 8 dp
    // inner padding surrounds the rows.
    Card(modifier = modifier.padding(vertical = 4.dp)) {
        Column(Modifier.padding(8.dp), content = content)
    }
}

@Composable
fun TitledSettingsInCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The title sits above the card, not inside it.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            title,
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        SettingsSection(Modifier.fillMaxWidth(), content)
    }
}

/**
 * A switch with the label before it; the whole row toggles.
 */
@Composable
fun SwitchableOption(
    isChecked: Boolean,
    updateValue: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier is extended with fillMaxWidth, so every option spans the section's
    // width.
    LabelledSwitch(isChecked, updateValue, modifier.fillMaxWidth(), labelFirst = true, label = content)
}

/**
 * Shorthand with an icon and a text label. weight(1f) on the text takes the free width so the
 * switch sits at the row's end, and the text also serves as the icon's content description.
 */
@Composable
fun SwitchableOption(
    isChecked: Boolean,
    updateValue: (Boolean) -> Unit,
    vector: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
) = SwitchableOption(isChecked, updateValue, modifier) {
    Icon(vector, contentDescription = text)
    Text(text, Modifier.padding(start = 8.dp).weight(1f))
}

/**
 * The two legal links (sign-in screen, legal update dialog, about section).
 */
@Composable
fun TermsAndPrivacyPolicy(socialAccess: SocialAccess, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Both links take weight(1f), so each gets half the row whatever the length of its label.
        LinkText(stringResource(Res.string.terms_of_use), Modifier.weight(1f)) { socialAccess.openTermsOfUse() }
        LinkText(stringResource(Res.string.privacy_policy), Modifier.weight(1f)) { socialAccess.openPrivacyPolicy() }
    }
}

/**
 * Workout options. Each switch stores its value and tells the listener, but the location switch
 * does so only after permission is granted. The start countdown is picked in a dialog.
 */
@Composable
fun WorkoutGeneralsSettings(
    listener: WorkoutSettingsChangedListener,
    state: IPersistentState,
    controller: PermissionsController,
) {
    // Launching the permission request needs a coroutine; this scope is cancelled when the section
    // leaves composition.
    val scope = rememberCoroutineScope()
    val showCountdownDialog = remember { mutableStateOf(false) }
    TitledSettingsInCard(stringResource(Res.string.workout_settings)) {
        // Each remember seeds the switch from the stored value only on first composition; after
        // that, the local state is what the switch shows.
        SettingSwitch(Res.string.keep_screen_on, remember { mutableStateOf(state.keepScreenOn) }) {
            state.keepScreenOn = it
            listener.setKeepScreenOn(it)
        }
        SettingSwitch(Res.string.play_exercise_video, remember { mutableStateOf(state.playVideoDuringWorkout) }) {
            state.playVideoDuringWorkout = it
            listener.playExerciseVideo(it)
        }
        SettingSwitch(Res.string.show_superset_timer, remember { mutableStateOf(state.showSupersetTimer) }) {
            state.showSupersetTimer = it
            listener.setShowSupersetTimer(it)
        }
        SettingSwitch(Res.string.auto_finish, remember { mutableStateOf(state.autoFinishOnTimeout) }) {
            state.autoFinishOnTimeout = it
            listener.setAutoFinish(it)
        }
        val autoDetect = remember { mutableStateOf(state.locationAutoDetect) }
        SettingSwitch(Res.string.location_auto_detect, autoDetect) { enable ->
            if (!enable) {
                // Turning off needs no permission: the stored flag is cleared, and the local
                // state, already set to false by SettingSwitch, stays false.
                state.locationAutoDetect = false
                return@SettingSwitch
            }
            // Detection needs the location permission; the switch stays off until it is granted.
            autoDetect.value = false
            // A tap to turn it on runs like this: SettingSwitch sets the state to true, the line
            // above resets it to false, and only onSuccess writes true to storage and to the
            // switch. A plain denial leaves it off, and a permanent denial opens the app's system
            // settings.
            scope.launch {
                requestPermission(
                    Permission.LOCATION,
                    controller,
                    onSuccess = {
                        state.locationAutoDetect = true
                        autoDetect.value = true
                    },
                    onDenied = { _, _ -> },
                    onDeniedAlways = { _, _ -> controller.openAppSettings() },
                )
            }
        }
        // countdown mirrors the stored value and feeds the row text; 5 shows as "5" followed by
        // the localized seconds word.
        val countdown = remember { mutableStateOf(state.workoutStartCountdown) }
        ValueRow(
            stringResource(Res.string.workout_start_countdown),
            "${countdown.value} ${stringResource(Res.string.seconds)}"
        ) { showCountdownDialog.value = true }
        if (showCountdownDialog.value) {
            // On a chosen value the store is written first and then read back, so the row and the
            // listener get the value as stored, after clamping, and the dialog then closes.
            // Dismissing changes nothing.
            CountdownSelectDialog(
                initialTime = countdown.value,
                maxValue = MaxStartCountdown,
                onTimeSet = {
                    state.workoutStartCountdown = it
                    countdown.value = state.workoutStartCountdown
                    listener.setWorkoutStartCountdown(countdown.value)
                    showCountdownDialog.value = false
                },
                onDismiss = { showCountdownDialog.value = false },
            )
        }
    }
}

@Composable
fun NotificationsSettings(
    listener: WorkoutSettingsChangedListener,
    state: IPersistentState,
) {
    // Notification options; the voice row exists only while voice notifications are on.
    val showVoiceDialog = remember { mutableStateOf(false) }
    TitledSettingsInCard(stringResource(Res.string.notifications)) {
        SettingSwitch(Res.string.sound_notification, remember { mutableStateOf(state.soundNotification) }) {
            state.soundNotification = it
            listener.soundNotification(it)
        }
        val voiceNotification = remember { mutableStateOf(state.voiceNotification) }
        SettingSwitch(Res.string.voice_notification, voiceNotification) {
            state.voiceNotification = it
            listener.voiceNotification(it)
        }
        // The voice only matters while voice notifications are on.
        if (voiceNotification.value) {
            // This remember sits inside the if, so it is dropped when voice notifications are
            // turned off and read from storage again when they are turned back on.
            val voice = remember { mutableStateOf(state.voice) }
            ValueRow(stringResource(Res.string.voice_language), voice.value) { showVoiceDialog.value = true }
            if (showVoiceDialog.value) {
                // A chosen voice is stored by id, shown in the row and applied to
                // TextToSpeechProvider right away, before the dialog closes.
                VoiceSelectDialog(
                    persistentState = state,
                    onVoiceSelected = {
                        state.voice = it.id
                        voice.value = it.id
                        TextToSpeechProvider.updateVoice(it.id)
                        showVoiceDialog.value = false
                    },
                    onDismiss = { showVoiceDialog.value = false },
                )
            }
        }
        val style = remember { mutableStateOf(state.notificationStyle) }
        // Any style other than Style1 is labelled with the style2 text.
        ChoiceRow(
            stringResource(Res.string.notification_style),
            NotificationStyle.entries,
            style.value,
            { stringResource(if (it == NotificationStyle.Style1) Res.string.notification_style_style1 else Res.string.notification_style_style2) },
        ) {
            // The local state changes first so the row shows the choice at once; storage and the
            // listener follow.
            style.value = it
            state.notificationStyle = it
            listener.setNotificationStyle(it)
        }
        SettingSwitch(Res.string.show_notification_setting, remember { mutableStateOf(state.showWorkoutNotification) }) {
            state.showWorkoutNotification = it
            listener.setShowWorkoutNotification(it)
        }
        // This is the only switch here with a description line under its label.
        SettingSwitch(
            Res.string.show_additional_notification_setting,
            remember { mutableStateOf(state.showAdditionalNotification) },
            Res.string.show_additional_notification_setting_description,
        ) {
            state.showAdditionalNotification = it
            listener.setShowAdditionalNotification(it)
        }
    }
}

@Composable
fun TimerSettings(
    listener: WorkoutSettingsChangedListener,
    state: IPersistentState,
) {
    TitledSettingsInCard(stringResource(Res.string.timers)) {
        val mode = remember { mutableStateOf(state.buttonTimerMode) }
        // Every mode other than CountDown is labelled as count up.
        ChoiceRow(
            stringResource(Res.string.timer_mode),
            TimerMode.entries,
            mode.value,
            { stringResource(if (it == TimerMode.CountDown) Res.string.timer_mode_count_down else Res.string.timer_mode_count_up) },
        ) {
            mode.value = it
            state.buttonTimerMode = it
            listener.setTimerMode(it)
        }
    }
}

/**
 * Options of the workout spots map (WorkoutSpotsViewModel reads them when the map opens).
 */
@Composable
fun MapSettings(modifier: Modifier, state: IPersistentState) {
    TitledSettingsInCard(stringResource(Res.string.workout_spots), modifier) {
        // Only the stored flag changes; no listener is called.
        SettingSwitch(Res.string.show_unverified_spots, remember { mutableStateOf(state.showUnverifiedSpots) }) {
            state.showUnverifiedSpots = it
        }
    }
}

/**
 * Theme and first day of week read from and write to the view model, not IPersistentState.
 */
@Composable
private fun UiSettings(model: SettingsViewModel) {
    val showThemeDialog = remember { mutableStateOf(false) }
    TitledSettingsInCard(stringResource(Res.string.ui_settings)) {
        // The row shows the readable name of the current theme; a tap opens the theme dialog drawn
        // below the card.
        ValueRow(stringResource(Res.string.app_theme), themeString(model.theme.value)) { showThemeDialog.value = true }
        // null follows the system's first day of the week.
        ChoiceRow(
            stringResource(Res.string.first_day_of_week),
            listOf(null, DayOfWeek.MONDAY, DayOfWeek.SUNDAY),
            model.firstDayOfWeek.value,
            {
                // MONDAY and SUNDAY map to their own names; null and any other day get the system
                // default label.
                stringResource(
                    when (it) {
                        DayOfWeek.MONDAY -> Res.string.monday
                        DayOfWeek.SUNDAY -> Res.string.sunday
                        else -> Res.string.system_default
                    }
                )
            },
        ) { model.setFirstDayOfWeek(it) }
    }
    if (showThemeDialog.value) {
        // The handler is remembered per model, so recompositions keep the same instance.
        ThemeSelection(
            selected = model.theme.value,
            // The app's theme follows at once.
            onThemeSelected = remember(model) { ThemeSelection(model, UiGlobalState.theme) },
            onDismiss = { showThemeDialog.value = false },
        )
    }
}

@Composable
private fun PrivacySettingsEntry(model: SettingsViewModel) {
    // null means the dialog is closed; a value is both the open flag and the settings the dialog
    // edits.
    val privacy = remember { mutableStateOf<PrivacySettings?>(null) }
    TitledSettingsInCard(stringResource(Res.string.privacy_settings)) {
        // Each tap loads the stored privacy settings anew, so the dialog opens with what storage
        // holds at that moment.
        Text(
            stringResource(Res.string.privacy_settings_description),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { privacy.value = UserStateStorage().loadPrivacySettings() }
                .padding(8.dp),
            color = MaterialTheme.colorScheme.primary,
        )
    }
    privacy.value?.let {
        // Confirm passes the edited settings to the view model and closes the dialog; dismiss only
        // closes it, without calling the view model.
        PrivacyDialog(
            privacySettings = it,
            title = Res.string.privacy_settings,
            onDismiss = { privacy.value = null },
            onConfirm = { settings ->
                model.updatePrivacySettings(settings)
                privacy.value = null
            },
        )
    }
}

@Composable
private fun About(model: SettingsViewModel) {
    val scope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    // The message is resolved here because stringResource is composable, while the copy callback
    // runs later, outside composition.
    val copiedMessage = stringResource(Res.string.copied_to_clipboard)
    // A link the device can't open is copied to the clipboard instead.
    val socialAccess = remember(uriHandler) {
        // SocialAccess is rebuilt only when the uri handler changes. Its fallback copies the text
        // in the screen's coroutine scope, with the copied message already resolved.
        SocialAccess(uriHandler) { text ->
            scope.launch { copyContact(clipboardManager, model, copiedMessage, text) }
        }
    }
    TitledSettingsInCard(stringResource(Res.string.about_title)) {
        Text(stringResource(Res.string.about_text), modifier = Modifier.padding(8.dp))
        // Shows the client version with a "v" in front.
        Text(
            "v${AppState.clientVersion}",
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }
    TitledSettingsInCard(stringResource(Res.string.contacts)) {
        // Each contact line shows the link text itself and opens it through SocialAccess; the
        // e-mail line adds a localized label.
        LinkText(SocialAccess.TelegramLink) { socialAccess.openTelegram() }
        LinkText(SocialAccess.InstagramUser) { socialAccess.openInstagram() }
        LinkText(SocialAccess.WebLink) { socialAccess.openWebsite() }
        LinkText("${stringResource(Res.string.email)}: ${SocialAccess.Email}") { socialAccess.writeEmail() }
        TermsAndPrivacyPolicy(socialAccess, Modifier.fillMaxWidth())
    }
}

@Composable
private fun LinkText(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clickable comes before padding, so the 8 dp padding is part of the tap area.
    Text(
        text,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        color = MaterialTheme.colorScheme.primary,
    )
}

@Composable
private fun SettingSwitch(
    label: StringResource,
    checked: MutableState<Boolean>,
    description: StringResource? = null,
    onChange: (Boolean) -> Unit,
) {
    // The shared state is set before onChange runs, so the switch shows the new value even if
    // onChange then overrides it, as the location switch does.
    SwitchableOption(
        isChecked = checked.value,
        updateValue = {
            checked.value = it
            onChange(it)
        },
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // weight(1f) lets the label column take the free width, which keeps the switch at the end.
        Column(Modifier.weight(1f)) {
            Text(stringResource(label))
            if (description != null) {
                Text(stringResource(description), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun ValueRow(label: String, value: String, onClick: () -> Unit) {
    // The label on the left takes the free width and the current value sits at the right in the
    // primary color; the whole row, padding included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Text(value, color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * A row showing the current choice; a tap opens a menu of all choices.
 */
@Composable
private fun <T> ChoiceRow(
    label: String,
    choices: List<T>,
    selected: T,
    choiceText: @Composable (T) -> String,
    onSelected: (T) -> Unit,
) {
    // Each ChoiceRow keeps its own flag for whether the menu is open.
    val expanded = remember { mutableStateOf(false) }
    Column {
        // The row shows the text of the current choice; a tap expands the menu.
        ValueRow(label, choiceText(selected)) { expanded.value = true }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            for (choice in choices) {
                // Each item closes the menu before reporting the choice, and choosing the current
                // value again still calls onSelected.
                DropdownMenuItem(
                    text = { Text(choiceText(choice)) },
                    onClick = {
                        expanded.value = false
                        onSelected(choice)
                    },
                )
            }
        }
    }
}
