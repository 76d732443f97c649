/*
 * Builds the app's main screen: a modal navigation drawer holding the menu, and inside it a
 * scaffold with a top bar, a bottom tab bar and a content area. The selected tab comes from
 * MainViewModel.selected; MainScreenTabs mirrors it into a one-entry back stack that NavDisplay
 * renders, so tab clicks go through model.navigateTo rather than touching the stack directly. The
 * top bar shows either the running-workout banner or the activity level and user title, driven by
 * the view model's isRunning and user flows. The start tab and the workout selector dialogs open
 * the workout flow through the root navigator.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.solvoro.trainer.access.FullUserAccessService
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.VerifiedBadge
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.core.createTrueNotificationsManager
import com.solvoro.trainer.ui.main.calendar.CalendarPage
import com.solvoro.trainer.ui.main.calendar.YearOverview
import com.solvoro.trainer.ui.main.content.ContentExplorePage
import com.solvoro.trainer.ui.main.profile.ProfilePage
import com.solvoro.trainer.ui.main.social.SocialPage
import com.solvoro.trainer.ui.main.statistics.StatisticsTabs
import com.solvoro.trainer.ui.main.statistics.StatisticsViewModel
import com.solvoro.trainer.ui.media.image.WebImage
import com.solvoro.trainer.ui.theme.TelmeToTheme
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.user.DataMigrateDialog
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.utils.navigationBarPadding
import com.solvoro.trainer.ui.widgets.activity.ActivityLevelView
import com.solvoro.trainer.ui.widgets.activity.ActivityLevelInfoDialog
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.calendar
import telmeto.shared.generated.resources.ic_calendar_24
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.info
import telmeto.shared.generated.resources.start
import telmeto.shared.generated.resources.statistics_24
import telmeto.shared.generated.resources.title_social_tab
import telmeto.shared.generated.resources.title_statistics
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.workouts

@Composable
fun MainScreenView(model: MainViewModel, rootNavigator: IRootNavigator) {
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // DrawerState.open and close are suspend functions, so the toggle launches them in the
    // composition's coroutine scope; the drawer's current state decides the direction, so one
    // callback serves both the top bar menu button and the drawer menu.
    val drawerCloseOpen: () -> Unit = {
        scope.launch {
            if (drawerState.isClosed) drawerState.open() else drawerState.close()
        }
    }
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(Modifier.width(200.dp)) {
                MainMenu(
                    rootNavigator,
                    model,
                    { drawerCloseOpen() }
                )
            }
        }
    ) {
        MainScreenTabs(model, rootNavigator, drawerCloseOpen)
    }
    // The migration dialog appears whenever userModel.userToSwitch holds a non-null user and goes
    // away once it returns to null; it is composed after the drawer, so it draws above the whole
    // screen.
    val dialogUser = model.userModel.userToSwitch.collectAsStateWithLifecycle().value
    dialogUser?.let {
        DataMigrateDialog(model.userModel)
    }
}

@Preview
@Composable
fun PreviewMainTabs() {
    // The preview wires a real MainViewModel to PreviewHelper data, a local API stub and a
    // full-access service, so no network or stored state is needed.
    val model = MainViewModel(
        PreviewHelper.user(),
        PrivacySettings(),
        PreviewHelper.getRunner(),
        PreviewHelper.getPersistentState(),
        ApiClientLocalStub(),
        FullUserAccessService()
    )
    val backStack = remember { mutableStateListOf<Any>(RootPage.MainScreen) }
    val onExit = remember { {} }
    val rootNavigator = RootNavigator(model, backStack, onExit)
    TelmeToTheme {
        MainScreenTabs(model, rootNavigator, remember { {} })
    }
}

@Composable
fun MainScreenTabs(
    model: MainViewModel,
    rootNavigator: IRootNavigator,
    onMenuClicked: () -> Unit
) {
    val selected = model.selected.collectAsStateWithLifecycle()
    // The local back stack is seeded with the currently selected key and never grows beyond one
    // entry; NavDisplay therefore shows exactly the selected tab and keeps no tab history.
    val backStack = remember { mutableStateListOf<Any>(model.selected.value) }
    LaunchedEffect(selected.value) {
        // The comparison skips the first run, when the stack was already seeded with the same key;
        // on a real change, for example Calendar to Social, the last entry Calendar differs, so
        // the stack is cleared and Social becomes its only key.
        if (backStack.lastOrNull() != selected.value) {
            backStack.clear()
            backStack.add(selected.value)
        }
    }
    // Set by startWorkout when no workout is running; while true, the workout selector dialog is
    // composed at the end of this function.
    val workoutSelectorOpen = remember { mutableStateOf(false) }
    val calendarTab = MainScreenTab(
        stringResource(Res.string.calendar),
        MainTab.Calendar,
        TrainerTooltip.CalendarPage,
        vectorResource(Res.drawable.ic_calendar_24),
        { model.navigateTo(MainTab.Calendar) }
    )
    val exploreTab = MainScreenTab(
        stringResource(Res.string.workouts),
        MainTab.Explore,
        TrainerTooltip.ExplorePage,
        vectorResource(Res.drawable.ic_workout_24),
        { model.navigateTo(MainTab.Explore) }
    )
    // Unlike the other tabs, this one does not switch the content area: its type is a root page,
    // so it is highlighted only if selected ever equals RootPage.WorkoutRunPage, and clicking it
    // either resumes the run or opens the selector.
    val startTab = MainScreenTab(
        label = stringResource(Res.string.start),
        type = RootPage.WorkoutRunPage,
        tooltip = TrainerTooltip.StartWorkout,
        iconView = { Icon(TrainerIcons.PlayInCircle, stringResource(Res.string.start)) },
        onClick = { startWorkout(workoutSelectorOpen, rootNavigator) },
    )
    // Tab order in the bar is calendar, workouts, start, then social or statistics, then profile,
    // so the bar always holds five items.
    val tabs: MutableList<MainScreenTab> = mutableListOf(calendarTab, exploreTab, startTab)
    val currentUser = model.userModel.user.collectAsStateWithLifecycle()
    // Registered users get the social tab in the fourth slot; everyone else gets statistics there
    // instead, shown inside this screen under the RootPage.Statistics key.
    if (currentUser.value.isRegistered()) {
        val socialTab = MainScreenTab(
            label = stringResource(Res.string.title_social_tab),
            type = MainTab.Social,
            tooltip = TrainerTooltip.SocialPage,
            iconView = { SocialTabIcon(model) },
            onClick = { model.navigateTo(MainTab.Social) }
        )
        tabs.add(socialTab)
    } else {
        val statisticsTab = MainScreenTab(
            stringResource(Res.string.title_statistics),
            RootPage.Statistics,
            TrainerTooltip.Statistics,
            vectorResource(Res.drawable.statistics_24),
            { model.navigateTo(RootPage.Statistics) }
        )
        tabs.add(statisticsTab)
    }
    val profileTab = MainScreenTab(
        label = stringResource(Res.string.title_user_profile),
        type = MainTab.Profile,
        tooltip = TrainerTooltip.ProfilePage,
        iconView = { ProfileTabIcon(model) },
        onClick = {
            if (currentUser.value.isRegistered()) {
                model.navigateTo(MainTab.Profile)
            } else {
                // Unregistered users have no profile tab content to show, so the click leaves the
                // main screen for the root User page instead of changing the selected tab.
                rootNavigator.navigateTo(RootPage.User)
            }
        }
    )
    tabs.add(profileTab)
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(rootNavigator, model, onMenuClicked)
        },
        bottomBar = {
            NavigationBar(
                modifier = Modifier.height(50.dp + navigationBarPadding())
            ) {
                // The list is rebuilt on every recomposition, so a change in registration status
                // swaps the fourth tab the next time the user flow emits.
                for (tab in tabs) {
                    NavigationBarItem(
                        selected = tab.type == selected.value,
                        onClick = tab.onClick,
                        icon = {
                            model.tooltips.Tooltip(tab.tooltip) {
                                // Each icon is wrapped by the tooltip host under the tab's tooltip
                                // id, so the guided tooltips can point at individual bar items.
                                tab.iconView()
                            }
                        }
                    )
                }
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = model.snackbarHostState)
        }
    ) { padding ->
        NavDisplay(
            backStack = backStack, // contains Any keys
            onBack = {},
            entryProvider = entryProvider {
                entry<MainTab.Calendar>() {
                    // The first day of the week is read from persistent state once per selected
                    // key, so a changed setting takes effect the next time the selection changes
                    // rather than on every recomposition.
                    val firstDayOfWeek = remember(model.selected.value) { model.persistentState.firstDayOfWeekOrDefault }
                    CalendarPage(
                        model.calendarViewModel,
                        model.dataService,
                        rootNavigator,
                        firstDayOfWeek,
                        model.accessService
                    )
                }

                entry<MainTab.Explore> {
                    ContentExplorePage(rootNavigator, model.tooltips)
                }
                entry<MainTab.Social> {
                    SocialPage(model.socialViewModel, rootNavigator)
                }
                entry<MainTab.Profile> {
                    // The profile page takes its user from UserService.currentUser() rather than
                    // from the view model's user flow.
                    ProfilePage(UserService.currentUser(), model.data, model.apiClient, rootNavigator)
                }
                entry<RootPage.Statistics> {
                    // The statistics view model is created when the entry is first composed and
                    // kept by remember for as long as that entry stays composed.
                    val viewModel = remember { StatisticsViewModel(model.data, model.apiClient, rootNavigator) }
                    StatisticsTabs(viewModel)
                }
            },
            modifier = Modifier.padding(padding),
        )
    }
    if (workoutSelectorOpen.value) {
        WorkoutSelector(model, rootNavigator) { workoutSelectorOpen.value = false }
    }
}

@Composable
private fun SocialTabIcon(model: MainViewModel) {
    // Collected here so that only the icon recomposes when the unseen-feed flag changes.
    val hasUnseenFeedItems = model.hasUnseenFeedItems.collectAsStateWithLifecycle()
    Box(contentAlignment = Alignment.TopStart) {
        Icon(
            Icons.Default.People,
            contentDescription = stringResource(Res.string.title_social_tab),
        )
        if (hasUnseenFeedItems.value) {
            // An 8dp dot in the primary color, nudged 2dp right and 2dp up from the top-right
            // corner, marks unseen feed items.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp, y = (-2).dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
            )
        }
    }
}

@Composable
private fun ProfileTabIcon(model: MainViewModel) {
    val modifier = Modifier
        .size(36.dp)
        .clip(CircleShape)
    val user = model.userModel.user.collectAsStateWithLifecycle()
    // The same 36dp circular modifier is passed to both the remote picture and the fallback person
    // icon in the trailing lambda, so both render at the same size and shape.
    WebImage(
        url = user.value.profilePicture,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(Res.drawable.ic_person_24),
            contentDescription = stringResource(Res.string.title_user_profile),
            modifier = modifier,
        )
    }
}

@Composable
private fun TopBar(
    rootNavigator: IRootNavigator,
    model: MainViewModel,
    onMenuClicked: () -> Unit
) {
    val currentTab = model.selected.collectAsStateWithLifecycle()
    TopAppBar(
        title = { MainTopBar(model, rootNavigator) },
        navigationIcon = {
            IconButton(onMenuClicked) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
        },
        actions = {
            val info = ActionItem(
                name = stringResource(Res.string.info),
                icon = Icons.Default.Info,
                overflowMode = OverflowMode.NEVER_OVERFLOW,
                doAction = { model.tooltips.startShowing() },
            )
            val menu = remember(currentTab.value) {
                val entries = model.tooltips.currentEntries()
                if (entries.isNotEmpty()) {
                    listOf(info)
                } else {
                    listOf()
                }
            }
            ActionMenu(menu, 3)
        }
    )
}

@Composable
private fun MainTopBar(
    model: MainViewModel,
    rootNavigator: IRootNavigator
) {
    val isRunning = model.isRunning.collectAsStateWithLifecycle()
    // Runs on first composition and on every change of isRunning; when checkWorkoutState returns
    // false, any leftover workout notification is cleared.
    LaunchedEffect(isRunning.value) {
        if (!model.checkWorkoutState()) {
            createTrueNotificationsManager().clearNotification()
        }
    }
    if (isRunning.value) {
        // While a workout runs, the title area is replaced by the in-progress banner, whose stop
        // action calls model.stopWorkout().
        ShowWorkoutInProgress(rootNavigator) { model.stopWorkout() }
    } else {
        val activityInfoOpen = remember { mutableStateOf(false) }
        val yearOverviewOpen = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The activity level badge is shown, with animation, only once the session list holds
            // at least one session; tapping it opens the activity level info dialog.
            AnimatedVisibility(
                visible = model.data.sessions.sessions.collectAsStateWithLifecycle().value.isNotEmpty()
            ) {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clickable(onClick = { activityInfoOpen.value = true })
                ) {
                    // The level is computed during composition from the stored sessions.
                    val level = model.data.sessions.activityLevel()
                    ActivityLevelView(size = 60, level = level)
                }
            }
            val user = model.userModel.user.collectAsStateWithLifecycle()
            UserTitle(user.value, rootNavigator)
        }
        if (activityInfoOpen.value) {
            ActivityLevelInfoDialog {
                activityInfoOpen.value = false
            }
        }
        if (yearOverviewOpen.value) {
            // Choosing a date first closes the overview, then launches model.scrollCalendarToDate
            // in the remembered coroutine scope.
            YearOverview(
                model = model.calendarViewModel,
                dataService = model.dataService,
                rootNavigator = rootNavigator,
                onDateSelected = { selectedDate ->
                    yearOverviewOpen.value = false
                    coroutineScope.launch {
                        model.scrollCalendarToDate(selectedDate)
                    }
                },
                onDismiss = {
                    yearOverviewOpen.value = false
                },
            )
        }
    }
}

@Composable
private fun UserTitle(user: User, rootNavigator: IRootNavigator) {
    // Registration status is cached per User value and recomputed only when a different user is
    // passed in.
    val isRegistered = remember(user) { user.isRegistered() }
    if (isRegistered) {
        UsernameTitle(user, Modifier.padding(start = 8.dp))
    } else {
        // Unregistered users see a label instead of a username; it receives the root navigator so
        // it can lead them to registration.
        NotRegisteredLabel(user, rootNavigator)
    }
}

@Composable
private fun UsernameTitle(user: User, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "@${user.username}",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        VerifiedBadge(user.isVerified, user.id, Modifier.padding(start = 8.dp).size(16.dp))
    }
}

/**
 * Reads whether a workout is running from a fresh WorkoutStateStorage rather than from the view
 * model's isRunning flow.
 */
private fun startWorkout(
    startSession: MutableState<Boolean>,
    rootNavigator: IRootNavigator,
) {
    val isRunning = WorkoutStateStorage().isRunning
    if (isRunning) {
        // A running workout is resumed by returning to its run page, or by moving to it if it is
        // not on the back stack; no selector is shown in that case.
        rootNavigator.goBackOrMove(RootPage.WorkoutRunPage)
    } else {
        startSession.value = true
    }
}

@Composable
private fun WorkoutSelector(model: MainViewModel, rootNavigator: IRootNavigator, onDismiss: () -> Unit) {
    // Stays null until a workout is picked through `onWorkoutSelected`.
    val selected = remember { mutableStateOf<Workout?>(null) }
    // Picking a workout only records it in selected, so its info dialog opens on top of the
    // still-open selector.
    WorkoutSelectDialog(
        model.data,
        onWorkoutSelected = { workout -> selected.value = workout },
        onDismiss = onDismiss,
        onAddListener = {
            onDismiss()
            if (it.content.isEmpty()) {
                // The selector is dismissed first; a workout with no content opens in the editor,
                // and one with content opens in preview.
                rootNavigator.editWorkout(it)
            } else {
                rootNavigator.previewWorkout(it)
            }
        }
    )
    // The info dialog stays visible while a workout is selected; dismissing it resets selected to
    // null and leaves the selector dialog open.
    selected.value?.let {
        ElementInfoDialog(
            element = it,
            onDismiss = { selected.value = null },
            navigator = rootNavigator,
        )
    }
}
