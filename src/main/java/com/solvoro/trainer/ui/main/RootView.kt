/*
 * Builds the app's root Compose UI. It first loads privacy settings on the IO dispatcher and shows
 * a centred loading indicator until they arrive. It then builds one MainViewModel and hands it to
 * a NavDisplay that maps each route key on a back stack to its screen. RootNavigator is given the
 * same back-stack list that NavDisplay renders, so routes it pushes or removes change what is
 * drawn. Start-up dialogs and paywalls are composed after the navigation host and are driven by
 * flows on the view model.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay

import com.solvoro.trainer.AppState
import com.solvoro.trainer.access.FullUserAccessService
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.ShowWelcomeDialogIfNeeded
import com.solvoro.trainer.ui.dev.DevModePage
import com.solvoro.trainer.ui.main.content.ExercisesScreen
import com.solvoro.trainer.ui.main.content.PlansScreen
import com.solvoro.trainer.ui.main.content.PlansViewModel
import com.solvoro.trainer.ui.main.content.RunnableContentPage
import com.solvoro.trainer.ui.main.plan.schedule.PlanScreen
import com.solvoro.trainer.ui.main.profile.network.NetworkPage
import com.solvoro.trainer.ui.main.settings.SettingsScreen
import com.solvoro.trainer.ui.main.settings.SettingsViewModel
import com.solvoro.trainer.ui.main.settings.privacy.PrivacyReviewDialog
import com.solvoro.trainer.ui.main.social.overview.UserOverviewPage
import com.solvoro.trainer.ui.main.social.search.SearchUsersView
import com.solvoro.trainer.ui.main.statistics.StatisticsPage
import com.solvoro.trainer.ui.main.workoutspots.WorkoutMap
import com.solvoro.trainer.ui.pays.IOsPaywallHack
import com.solvoro.trainer.ui.pays.TruePaywall
import com.solvoro.trainer.ui.pays.PurchaseNotFoundDialog
import com.solvoro.trainer.ui.user.UserScreen
import com.solvoro.trainer.ui.utils.ShowInAppReviewDialogIfNeeded
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.results.AddSessionScreen
import com.solvoro.trainer.ui.workout.results.SessionEditor
import com.solvoro.trainer.ui.workout.results.SessionShare
import com.solvoro.trainer.ui.workout.run.ModelSettingsListener
import com.solvoro.trainer.ui.workout.run.WorkoutRunPage
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import com.solvoro.trainer.ui.workout.view.ElementViewPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Entry point when no view model exists yet. The privacy settings must be loaded before a
 * MainViewModel can be built, because its constructor takes them.
 */
@Composable
fun RootView(startPage: StartPageType, exit: () -> Unit = {}) {
    // Null means the settings have not loaded yet, and it selects the loading screen below.
    var state: PrivacySettings? by remember { mutableStateOf(null) }
    // Keyed on startPage, so the load runs on first composition and again only if startPage
    // changes.
    LaunchedEffect(startPage) {
        state = withContext(Dispatchers.IO) {
            RootViewPrivacyLoader()(this)
        }
    }
    if (state == null) {
        LoadScreen()
    } else {
        // This remember has no keys, so the model is built once, from the first non-null settings.
        // A later reload does not rebuild it.
        val model = remember {
            MainViewModel(
                privacySettings = state!!,
                workoutRunner = WorkoutRunner,
                persistentState = PersistentState(),
                apiClient = AppState.apiClient,
                accessService = AppState.accessService,
            )
        }
        RootView(model, startPage, exit)
        StartDialogs(model, exit)
    }
}

/**
 * Shows the start-up dialogs in priority order: welcome, legal update, what's new. When a check
 * returns true, the later dialogs are skipped in this composition.
 */
@Composable
fun StartDialogs(viewModel: MainViewModel, onExit: () -> Unit) {
    if (ShowWelcomeDialogIfNeeded()) {
        return
    }
    if (LegalUpdateView(viewModel.userModel.user.value, onExit)) {
        return
    }
    if (WhatsNewView(viewModel)) {
        return
    }
    // Reached only when none of the three checks above returned true.
    ShowInAppReviewDialogIfNeeded(viewModel.data.sessions, viewModel)
    val settings = viewModel.privacy.collectAsStateWithLifecycle()
    // Recomputed only when the privacy value changes. UserService.currentUser() is read inside, so
    // a user change on its own does not recompute it.
    val shouldShow = remember(settings.value) {
        settings.value.hasUndefinedPrivacy() && !UserService.currentUser().isLocal()
    }
    if (shouldShow) {
        // The dismiss callback is empty, so shouldShow only flips when the privacy flow emits
        // settings for which hasUndefinedPrivacy is false.
        PrivacyReviewDialog(settings.value, onDismiss = {}) {
            viewModel.updatePrivacySettings(it)
        }
    }
}

/**
 * Builds a MainViewModel from preview stubs directly, which skips the privacy load in the other
 * RootView.
 */
@Preview
@Composable
fun PreviewRootView() {
    RootView(
        MainViewModel(
            PreviewHelper.user(),
            PrivacySettings(),
            PreviewHelper.getRunner(),
            PreviewHelper.getPersistentState(),
            ApiClientLocalStub(),
            FullUserAccessService()
        ),
        StartPageType.Overview
    )
}

/**
 * Navigation host for an existing model. The back stack starts at MainScreen, and entries are
 * routed by key type.
 */
@Composable
fun RootView(model: MainViewModel, startPage: StartPageType, exit: () -> Unit = {}) {
    // A snapshot state list, so pushes and removals made through the navigator recompose
    // NavDisplay.
    val backStack = remember { mutableStateListOf<Any>(RootPage.MainScreen) }
    // Remembered without keys, so the navigator keeps the first model, back stack and exit
    // callback.
    val navigator = remember { RootNavigator(model, backStack, exit) }
    // While a purchase id is pending, nothing below composes, including NavDisplay and the
    // paywalls. The remembered back stack above survives this.
    if (IOsPaywallHack.purchaseId != null) {
        // Block everything and show purchase request
        IOsPaywallHack.ShowPaywallIfNeeded()
        return
    }
    // Remembered per navigator, so NavDisplay gets the same lambda on each recomposition.
    val onBack: () -> Unit = remember(navigator) { { navigator.goBack() } }

    NavDisplay(
        backStack = backStack,
        entryProvider = entryProvider {
            entry<RootPage.MainScreen> {
                MainScreenView(model, navigator)
            }
            entry<RootPage.User> {
                UserScreen(model.userModel, navigator)
            }
            entry<RootPage.DevPage> {
                DevModePage(model.data, navigator)
            }
            entry<RootPage.WorkoutPreviewPage> {
                // Preview and edit routes share one view model per element kind. Each entry sets
                // the editor mode while it composes, so the mode follows whichever entry is shown.
                model.workoutViewModel.showEditor(false)
                ElementViewPage(model.workoutViewModel, navigator)
            }
            entry<RootPage.RoutinePreviewPage> {
                model.routineViewModel.showEditor(false)
                ElementViewPage(model.routineViewModel, navigator)
            }
            entry<RootPage.WorkoutRunPage> {
                val onFinished: (WorkoutSession) -> Unit = remember(model) {
                    { model.calendarViewModel.setShowFinishedWorkout(it) }
                }
                WorkoutRunPage(model.workoutRunModel, navigator, onFinished)
            }
            entry<RootPage.Plans> {
                val plansModel = remember(model) { PlansViewModel(model.data) }
                PlansScreen(plansModel, navigator)
            }
            // An empty tag means no plan to show. The entry pushes the run page and then removes
            // its own key, so going back never lands on the empty plan entry.
            entry<PlanPage> { key ->
                if (key.tag.isEmpty()) {
                    LaunchedEffect(key) {
                        navigator.navigateTo(RootPage.WorkoutRunPage)
                        backStack.remove(key)
                    }
                } else {
                    // The route stores the page as an id, which fromId turns back into a
                    // PlanPageType.
                    PlanScreen(key.tag, model.data.sessions, navigator, PlanPageType.Companion.fromId(key.page))
                }
            }
            entry<RootPage.WorkoutEdit> {
                model.workoutViewModel.showEditor(true)
                ElementViewPage(model.workoutViewModel, navigator)
            }
            entry<RootPage.RoutineEdit> {
                model.routineViewModel.showEditor(true)
                ElementViewPage(model.routineViewModel, navigator)
            }
            entry<RootPage.Settings> {
                // Built once per model while this entry stays in composition.
                val settingsViewModel = remember(model) { SettingsViewModel(model) }
                val user = model.userModel.user.collectAsStateWithLifecycle().value
                val settingsChangedListener = remember(model.workoutRunModel) {
                    ModelSettingsListener(model.workoutRunModel)
                }
                // A separate PersistentState is created for the settings screen, apart from the
                // one given to MainViewModel.
                val storage = remember {
                    PersistentState()
                }
                SettingsScreen(
                    navigator, user, settingsChangedListener, settingsViewModel, storage
                )
            }
            entry<RootPage.Exercises> {
                ExercisesScreen(model.data.exercises, navigator)
            }
            entry<RootPage.Routines> {
                RunnableContentPage(model.data, ElementType.Routine, navigator, model.apiClient)
            }
            entry<RootPage.Workouts> {
                RunnableContentPage(model.data, ElementType.Workout, navigator, model.apiClient)
            }
            entry<RootPage.Statistics> {
                StatisticsPage(model.data, model.apiClient, navigator)
            }
            entry<RootPage.SessionEdit> {
                val p = model.privacy.collectAsStateWithLifecycle()
                SessionEditor(model.calendarViewModel, p.value, navigator)
            }
            entry<RootPage.SessionAdd> {
                val p = model.privacy.collectAsStateWithLifecycle()
                AddSessionScreen(model.calendarViewModel, p.value, navigator)
            }
            entry<RootPage.SessionShare> { route ->
                SessionShare(route.sessionId, model.dataService, model.data, navigator)
            }
            entry<RootPage.SearchUsers> {
                SearchUsersView(model.socialViewModel, navigator)
            }
            entry<RootPage.Network> { route ->
                val networkType = route.networkTypeEnum()
                val user = model.userModel.user.collectAsStateWithLifecycle().value
                NetworkPage(route.userId, user, model.apiClient, model.data, networkType, navigator)
            }
            // Closing the overview does the same as the system back action.
            entry<RootPage.UserOverview> { route ->
                val onClose: () -> Unit = remember(navigator) {{ navigator.goBack() }}
                UserOverviewPage(route.userId, model.data, model.apiClient, navigator, onGoBack = onClose)
            }
            // The check is made on every recomposition. An unregistered user sees UserScreen under
            // the WorkoutSpots key instead of the map.
            entry<RootPage.WorkoutSpots> {
                // Workout spots require account creation
                if (model.userModel.user.collectAsStateWithLifecycle().value.isRegistered()) {
                    WorkoutMap(navigator, model.apiClient)
                } else {
                    UserScreen(model.userModel, navigator)
                }
            }
        },
        onBack = onBack
    )

    // Runs after NavDisplay is set up. A WorkoutRun start page pushes the run page on top of
    // MainScreen. Other start pages keep MainScreen.
    LaunchedEffect(startPage) {
        if (startPage == StartPageType.WorkoutRun) {
            navigator.navigateTo(RootPage.WorkoutRunPage)
        }
    }
    // Composed after NavDisplay, so a requested paywall is added on top of the current page.
    ShowPaywalls(model)
}

/**
 * Opens TruePaywall when the model requests an upgrade or holds a non-empty item to buy. When the
 * product cannot be found, it shows a follow-up dialog.
 */
@Composable
private fun ShowPaywalls(model: MainViewModel) {
    var fakePaywallRequested by remember { mutableStateOf(false) }
    val upgradeState = model.upgradeMode.collectAsStateWithLifecycle()
    val purchaseId = model.itemToBuy.collectAsStateWithLifecycle()
    val upgrade: UserMode? = upgradeState.value
    val purchase: String = purchaseId.value
    // With upgrade = Pro, the id is "true_pro". With upgrade = null and purchase = "x", the id is
    // "x". Any other upgrade mode also falls back to the purchase string.
    if (upgrade != null || purchase.isNotEmpty()) {
        val purchaseId = when (upgrade) {
            UserMode.Pro -> "true_pro"
            UserMode.ProPlus -> "true_pro_plus"
            else -> purchase
        }
        // Both callbacks clear the request in the model, which removes this paywall on the next
        // emission. onNotFound also raises a flag held only in this composable.
        TruePaywall(
            onDismiss = { model.stopBuyingRequest() },
            onNotFound = {
                model.stopBuyingRequest()
                fakePaywallRequested = true
            },
            paywallListener = model,
            purchaseId
        )
    }
    // The flag lives only here, so it is cleared by the dialog's callback rather than by the
    // model.
    if (fakePaywallRequested) {
        PurchaseNotFoundDialog { fakePaywallRequested = false }
    }
}

/**
 * Fills the screen and centres the indicator while RootView waits for the privacy settings.
 */
@Composable
private fun LoadScreen() {
    val modifier: Modifier = Modifier.fillMaxSize()
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        LoadingDataIndicator()
    }
}
