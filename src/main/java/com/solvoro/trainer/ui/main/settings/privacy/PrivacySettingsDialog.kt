/*
 * Builds a full-screen dialog where the user reviews and edits privacy visibility levels on a
 * local draft of the given PrivacySettings, and passes the draft out only when Apply is pressed.
 * The dialog holds the draft in Compose state. Each row or activity group gets the current level
 * plus a callback that builds a modified copy with copy(...), and the dialog writes that copy back
 * into the draft. Recomposition then shows the new level. Undefined levels in the draft are
 * replaced through fillUndefinedPrivacy once the dialog's input settles, and any row still at
 * Undefined is drawn with an error-coloured border. The back arrow and outside dismissal call
 * onDismiss, which receives nothing, so the draft is never handed back that way.
 */
package com.solvoro.trainer.ui.main.settings.privacy

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Details
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.user.ActivityPrivacySettings
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.ui.main.settings.SettingsSection

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.privacy_activity
import telmeto.composeapp.generated.resources.privacy_activity_description
import telmeto.composeapp.generated.resources.privacy_activity_details
import telmeto.composeapp.generated.resources.privacy_activity_details_description
import telmeto.composeapp.generated.resources.privacy_activity_general
import telmeto.composeapp.generated.resources.privacy_activity_general_description
import telmeto.composeapp.generated.resources.privacy_calendar
import telmeto.composeapp.generated.resources.privacy_calendar_description
import telmeto.composeapp.generated.resources.privacy_elements
import telmeto.composeapp.generated.resources.privacy_elements_description
import telmeto.composeapp.generated.resources.privacy_profile
import telmeto.composeapp.generated.resources.privacy_profile_description
import telmeto.composeapp.generated.resources.privacy_review_title
import telmeto.composeapp.generated.resources.privacy_running_session
import telmeto.composeapp.generated.resources.privacy_running_session_description
import telmeto.composeapp.generated.resources.privacy_running_session_details_description
import telmeto.composeapp.generated.resources.privacy_running_session_general_description
import telmeto.shared.generated.resources.Res as SharedRes
import telmeto.shared.generated.resources.apply
import telmeto.shared.generated.resources.general
import telmeto.shared.generated.resources.ic_calendar_24
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.privacy_settings_description

/**
 * Thin entry point that opens PrivacyDialog with the fixed review title. The settings and both
 * callbacks are passed through unchanged.
 */
@Composable
fun PrivacyReviewDialog(
    privacySettings: PrivacySettings,
    onDismiss: () -> Unit,
    onConfirm: (PrivacySettings) -> Unit,
) {
    PrivacyDialog(
        privacySettings = privacySettings,
        title = Res.string.privacy_review_title,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyDialog(
    privacySettings: PrivacySettings,
    title: StringResource,
    onDismiss: () -> Unit,
    onConfirm: (PrivacySettings) -> Unit,
) {
    // Remembered without keys, so the draft survives recompositions and row edits accumulate in
    // it. Every edit replaces the whole object with a copy instead of mutating it, which lets
    // state observers notice the change.
    var updatedSettings by remember {mutableStateOf(privacySettings.copy())}

    // Runs after the first composition and again whenever privacySettings changes by equality. It
    // inspects the draft, not the input, so the first frame can briefly show Undefined rows
    // highlighted before the filled copy replaces them.
    LaunchedEffect(privacySettings) {
        if (updatedSettings.hasUndefinedPrivacy()) {
            updatedSettings = updatedSettings.fillUndefinedPrivacy()
        }
    }

    // Turning off usePlatformDefaultWidth lets the content take the whole window instead of the
    // platform's dialog width, which the fillMaxSize column below relies on.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The Apply action passes the current draft to onConfirm but does not close anything
        // itself. The dialog stays on screen while the caller keeps composing it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The title text doubles as the lock icon's content description, so
                            // screen readers announce the same string as the visible title.
                            Icon(
                                imageVector = Icons.Default.Lock,
                                contentDescription = stringResource(title),
                                modifier = Modifier.padding(end=8.dp)
                            )
                            Text(stringResource(title))
                        }
                    },
                    navigationIcon = {
                        IconButton(
                            content = {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                            },
                            onClick = onDismiss
                        )
                    },
                    actions = {
                        Button(
                            content = {Text(stringResource(SharedRes.string.apply))},
                            onClick = {
                                onConfirm(updatedSettings)
                            }
                        )
                    },
                )
            }
        ) {
            // Scaffold's padding reserves room for the top bar. It is applied before the inner
            // spacing and before verticalScroll, so the scrolling area starts below the bar.
            paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Introductory text sits above the groups and scrolls with them.
                Text(stringResource(SharedRes.string.privacy_settings_description),
                    modifier = Modifier.padding(bottom = 16.dp))
                // General group of three top-level fields. Each row's callback replaces just its
                // own field in the draft, and the other fields carry over unchanged through copy.
                TitledSettings(title = stringResource(SharedRes.string.general)) {
                    Column(modifier = Modifier.padding(8.dp)) {
                        // Example: picking a new level on this row sets the draft to
                        // updatedSettings.copy(profile = level). The next recomposition reads
                        // updatedSettings.profile again, so the row shows the chosen level.
                        PrivacySettingRow(
                            icon = Icons.Default.Person,
                            label = Res.string.privacy_profile,
                            description = Res.string.privacy_profile_description,
                            currentLevel = updatedSettings.profile,
                            onLevelChange = {
                                updatedSettings = updatedSettings.copy(profile = it)
                            }
                        )
                        // Dividers go only between rows, so the group has no line above its first
                        // row or below its last.
                        HorizontalDivider()
                        PrivacySettingRow(
                            icon = vectorResource(SharedRes.drawable.ic_routine_24),
                            label = Res.string.privacy_elements,
                            description = Res.string.privacy_elements_description,
                            currentLevel = updatedSettings.elements,
                            onLevelChange = {
                                updatedSettings = updatedSettings.copy(elements = it)
                            }
                        )
                        HorizontalDivider()
                        PrivacySettingRow(
                            icon = vectorResource(SharedRes.drawable.ic_calendar_24),
                            label = Res.string.privacy_calendar,
                            description = Res.string.privacy_calendar_description,
                            currentLevel = updatedSettings.calendar,
                            onLevelChange = {
                                updatedSettings = updatedSettings.copy(calendar = it)
                            }
                        )
                    }
                }
                // Nested settings are updated in two steps. The group copies the nested
                // ActivityPrivacySettings with one field changed, then this callback copies the
                // outer draft with that nested object swapped in.
                ActivityPrivacySettings(
                    label = Res.string.privacy_activity,
                    labelDescription = Res.string.privacy_activity_description,
                    settings = updatedSettings.activity,
                    generalLabel = Res.string.privacy_activity_general,
                    generalDescription = Res.string.privacy_activity_general_description,
                    detailsLabel = Res.string.privacy_activity_details,
                    detailsDescription = Res.string.privacy_activity_details_description,
                    onSettingsChange = {
                        updatedSettings = updatedSettings.copy(activity = it)
                    }
                )
                // Same group layout as above, reused for the running-session settings. It shares
                // the general and details labels but uses its own descriptions, and it writes to
                // the runningSession field instead of activity.
                ActivityPrivacySettings(
                    label = Res.string.privacy_running_session,
                    labelDescription = Res.string.privacy_running_session_description,
                    settings = updatedSettings.runningSession,
                    generalLabel = Res.string.privacy_activity_general,
                    generalDescription = Res.string.privacy_running_session_general_description,
                    detailsLabel = Res.string.privacy_activity_details,
                    detailsDescription = Res.string.privacy_running_session_details_description,
                    onSettingsChange = {
                        updatedSettings = updatedSettings.copy(runningSession = it)
                    }
                )
            }
        }
    }
}

/**
 * Stateless two-row group for one nested ActivityPrivacySettings value. It reads levels from
 * settings and reports each change as a full modified copy, holding no state of its own. Because
 * the caller owns the value, the rows show a change only after the caller stores it and
 * recomposes. The function shares its name with the model type: the parameter's type refers to the
 * class, and calls with these arguments resolve to this function.
 */
@Composable
private fun ActivityPrivacySettings(
    label: StringResource,
    labelDescription: StringResource,
    settings: ActivityPrivacySettings,
    generalLabel: StringResource,
    generalDescription: StringResource,
    detailsLabel: StringResource,
    detailsDescription: StringResource,
    onSettingsChange: (ActivityPrivacySettings) -> Unit
) {
    TitledSettings(
        title = stringResource(label),
        label = {
            Text(stringResource(labelDescription),
                style = MaterialTheme.typography.labelSmall)
        },
        modifier = Modifier.padding(top = 8.dp),
    ) {
        // This divider sits at the top of the section content, above the first row.
        HorizontalDivider()
        Column(modifier = Modifier.padding(8.dp)) {
            // General and details are changed independently. Each copy keeps the other field as it
            // was in the settings currently passed in.
            PrivacySettingRow(
                icon = Icons.AutoMirrored.Filled.Notes,
                label = generalLabel,
                description = generalDescription,
                currentLevel = settings.general,
                onLevelChange = {
                    onSettingsChange(settings.copy(general = it))
                }
            )
            HorizontalDivider()
            PrivacySettingRow(
                icon = Icons.Default.Details,
                label = detailsLabel,
                description = detailsDescription,
                currentLevel = settings.details,
                onLevelChange = {
                    onSettingsChange(settings.copy(details = it))
                }
            )
        }
    }

}

/**
 * Layout helper that stacks a title, an optional label slot and the content wrapped in a
 * full-width SettingsSection. The modifier applies only to the outer column, so callers can space
 * whole groups without touching the inner section.
 */
@Composable
private fun TitledSettings(
    title: String,
    label: @Composable ColumnScope.() -> Unit = {},
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            title,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        // The default label is an empty lambda that draws nothing, so the General group shows no
        // extra text under its title.
        label()
        SettingsSection (
            modifier = Modifier.fillMaxWidth()
        ) {
            content()
        }
    }
}

@Composable
private fun PrivacySettingRow(
    icon: ImageVector,
    label: StringResource,
    description: StringResource,
    currentLevel: Visibility,
    onLevelChange: (Visibility) -> Unit,
) {
    // Remembered without keys, so the allowed levels are computed once per row instance rather
    // than on every recomposition.
    val allowedVisibilityLevels = remember {
        Visibility.allowedForSettings()
    }
    var menuExpanded by remember {mutableStateOf(false)}

    // The highlight modifier is chained only when the level is Undefined; otherwise Modifier adds
    // nothing. Clipping comes before the border so both use the same rounded shape. The 2dp top
    // padding follows the border, which moves the row's content inside the border's top edge.
    Column(
        modifier=
        Modifier.then(
            // Highlight rows whose visibility is still undefined
            if (currentLevel == Visibility.Undefined) {
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .border(2.dp, MaterialTheme.colorScheme.error, RoundedCornerShape(8.dp))
                    .padding(top = 2.dp)
            } else {
                Modifier
            }
        )
            .fillMaxWidth()
    ) {
        // The label takes weight 1f, so it fills the space between the icon and the visibility
        // button and pushes the button to the row's end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = stringResource(label),
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(stringResource(label), modifier = Modifier.weight(1f))
            // Undefined is removed from the levels handed to the button, so the row's choices are
            // only defined levels, even though Undefined is passed as the settings default.
            VisibilityChangeButton(
                current = currentLevel,
                onVisibilityChanged = onLevelChange,
                allowed = allowedVisibilityLevels - Visibility.Undefined,
                settingsDefault = Visibility.Undefined
            )
        }
        // The description is placed outside the inner row, so it spans the full width under the
        // icon, label and button.
        Text(stringResource(description),
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Preview that opens the review dialog with a default-constructed PrivacySettings and callbacks
 * that do nothing.
 */
@Preview
@Composable
fun PrivacyReviewDialogPreview() {
    val privacySettings = PrivacySettings()
    PrivacyReviewDialog(
        privacySettings = privacySettings,
        onDismiss = {},
        onConfirm = {}
    )
}
