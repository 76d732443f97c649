/*
 * Exercises the main-screen jobs against the real database and bundled content under Robolectric.
 * Before each test, setUp initialises the app context, loads the bundled content and fills an
 * AllDataHolder for the current user. Compose tests render single screens through the compose
 * rule, while view-model tests drive the models directly and poll them with waitFor, which idles
 * the main looper between checks because the models post their results there. The database
 * outlives single tests in a run, so counts are taken relative to what is already stored. The
 * privacy test swaps in a registered user on a StubServer and puts the local user back in a
 * finally block.
 */
package com.solvoro.trainer.main

import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.UiGlobalState
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.MainTab
import com.solvoro.trainer.ui.main.calendar.CalendarViewModel
import com.solvoro.trainer.ui.main.content.ExercisesScreen
import com.solvoro.trainer.ui.main.content.RunnableContentPage
import com.solvoro.trainer.ui.main.plan.schedule.PlanViewModel
import com.solvoro.trainer.ui.main.settings.ISettingsUpdater
import com.solvoro.trainer.ui.main.settings.SettingsScreen
import com.solvoro.trainer.ui.main.settings.SettingsViewModel
import com.solvoro.trainer.ui.main.statistics.ResultsPlot
import com.solvoro.trainer.ui.main.statistics.StatisticsViewModel
import com.solvoro.trainer.ui.theme.ThemeType
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.run.ModelSettingsListener
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.solvoro.trainer.AppState
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.stub.server.StubServer
import com.solvoro.trainer.setupCrashlytics
import com.solvoro.trainer.ui.dev.DebugLogger
import com.solvoro.trainer.ui.dev.LogDialog
import com.solvoro.trainer.ui.main.MainViewModel
import com.solvoro.trainer.ui.main.RootView
import com.solvoro.trainer.ui.main.StartPageType
import com.solvoro.trainer.model.workout.user.ActivityPrivacySettings
import telmeto.shared.generated.resources.apply
import telmeto.shared.generated.resources.menu_settings_title
import telmeto.shared.generated.resources.privacy_settings_description
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.app_theme
import telmeto.shared.generated.resources.theme_dark
import telmeto.shared.generated.resources.workout_start_countdown
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import org.robolectric.annotation.Config

/**
 * The main-screen jobs as the app joins them: browse exercises and workouts from the bundled
 * content, schedule a plan and see it in the calendar, statistics of a recorded session, and the
 * theme setting.
 */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    /**
     * A compose rule with no activity; each test puts its own screen in place with setContent.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Shared by screens and view models; lateinit because setUp fills it before each test.
     */
    private lateinit var data: AllDataHolder

    @Before
    fun setUp() {
        // Needed before DbContext and UserService are used below.
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        // Bound to the user who is current at setup; the privacy test changes the current user
        // later but keeps this holder.
        data = AllDataHolder(UserService.currentUser().id)
        // loadData suspends, and runBlocking keeps setUp from returning before the data is in.
        runBlocking { data.loadData() }
    }

    /** The view models post to the main looper and work on background threads. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // At most 2400 rounds with a 25 ms sleep each, about 60 seconds of sleeping plus the time
        // spent idling.
        repeat(2400) {
            // Runs the tasks queued on the main looper, so state the view models posted lands
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Gives the background work time between checks.
            Thread.sleep(25)
        }
        // The failure names the condition that was awaited.
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun exercisesAreListedFromTheBundledContent() {
        // The navigator stub gives the screen somewhere to send navigation without leaving it.
        compose.setContent { ExercisesScreen(data.exercises, PreviewHelper.getNavigatorStub()) }
        // Waits for the list to render; Squats is checked only after Push-ups shows up.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Push-ups").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Squats").assertExists()
    }

    @Test
    fun workoutsAreListedAndFiltered() {
        compose.setContent {
            RunnableContentPage(data, ElementType.Workout, PreviewHelper.getRootNavigatorStub(), ApiClientLocalStub())
        }
        // The page opens on Personal when earlier jobs left personal workouts: the Predefined tab lists the bundled ones.
        compose.onAllNodes(hasText("predefined", substring = true) and hasClickAction()).onFirst().performClick()
        // The predefined list loads in the background, so the test waits until a bundled workout
        // appears.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Upper body workout").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Legs and core workout").assertExists()

        // What the search field does: only the matching workout stays listed.
        data.workouts.predefined.applyFilter("legs")
        // The filter is applied on the list model rather than through the text field; the wait
        // ends once the workout that does not match has left the tree.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Upper body workout").fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("Legs and core workout").assertExists()
    }

    @Test
    fun scheduledPlanShowsInTheCalendar() {
        // Plan model for the bundled beginner plan over the shared sessions data; its applied
        // schedule fills in the background.
        val planModel = PlanViewModel("beginner_plan", data.sessions)
        waitFor("the plan's schedule") { planModel.appliedSchedule.value.isNotEmpty() }
        val firstDay = planModel.appliedSchedule.value.first()
        // The applied schedule is expected to begin today.
        assertEquals(DateTimeUtils.today(), firstDay.date)

        var saved = false
        // The callback is the only sign that saving finished, so its flag is polled.
        planModel.saveSchedule { saved = true }
        waitFor("the schedule to be saved") { saved }

        val calendar = CalendarViewModel(
            data, MainTooltips(MainTab.Calendar), true, true, true, ApiClientLocalStub()
        )
        // Forces a reload so the schedule saved above is read; the wait then polls the date map
        // for the plan's first day.
        calendar.updateData(CalendarViewModel.UpdateType.ForceReload)
        waitFor("the calendar schedule") { calendar.schedule.value[firstDay.date]?.isNotEmpty() == true }
        // The date is nullable by type; the assertEquals with today has already shown it is set.
        calendar.selectDate(firstDay.date!!)
        // single: the plan's first day is expected to carry exactly one scheduled item.
        val day = calendar.daySchedule.value.single()
        // The workout is matched by tag, the plan by local id.
        assertEquals(firstDay.day.workout, day.workout.id.tag)
        assertEquals(planModel.plan.value!!.id.local, day.item.plan.id)
    }

    /** A session of 15 squats today, stored as the results editor stores it. */
    private fun recordSquatsSession() {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        // Starting now puts the session on today, the day the calendar and statistics tests look
        // at.
        val start = DateTimeUtils.nowUtc()
        // 1200 is the session duration and the notes are left empty.
        db.createWorkoutSessionsGateway().saveSessionResult(
            start, null, 1200L, listOf(ElementResult(Id(), start, squats, Values(reps = 15L), start)),
            null, SharedLocation(), Feelings.Good, "", null, Visibility.Private,
        )
        // The row is written straight through the gateway, so the holder has to reload to see it.
        runBlocking { data.reload() }
    }

    @Test
    fun recordedResultsShowInTheCalendar() {
        // The database outlives a single test here, so today may already hold sessions of earlier tests.
        val today = DateTimeUtils.today()
        // Counted before recording; the test then expects exactly one more, for example 2 earlier
        // sessions today give 3.
        val before = DbContext().createWorkoutSessionsGateway().getHistory(today, today).size
        recordSquatsSession()
        val calendar = CalendarViewModel(
            data, MainTooltips(MainTab.Calendar), true, true, true, ApiClientLocalStub()
        )
        calendar.updateData(CalendarViewModel.UpdateType.ForceReload)
        // The month statistics gain an entry for today once the reload has finished.
        waitFor("the month statistics") { calendar.monthStatistics.value.days[today] != null }
        calendar.selectDate(today)
        val sessions = calendar.dayWorkoutSessions.value.sessions
        assertEquals(before + 1, sessions.size)
        // This holds because every session this class records today comes from recordSquatsSession
        // with 15 reps.
        assertTrue(sessions.all { it.results.single().values.repsOrZero == 15L })
    }

    @Test
    fun statisticsCountARecordedSession() {
        // The database outlives a single test here, so sessions recorded by earlier tests count too.
        val before = DbContext().createWorkoutSessionsGateway()
            .getHistory(DateTimeUtils.today().minus(3, DateTimeUnit.MONTH), DateTimeUtils.today()).size
        // Recorded after the count above, so the expected total is before + 1.
        recordSquatsSession()
        val statistics = StatisticsViewModel(data, ApiClientLocalStub(), PreviewHelper.getRootNavigatorStub())
        // Also waits for the top exercises list, which the assertion below reads.
        waitFor("the statistics") {
            statistics.data.stats.value.sessions == before + 1 && statistics.data.topElements.value.exercises.isNotEmpty()
        }
        // single: squats is expected to be the only top exercise, since every session this class
        // records is squats only.
        val top = statistics.data.topElements.value.exercises.single()
        assertEquals("squats", top.element.id.tag)
    }

    /** The charts tab: Koala Plot (its desktop variant) draws the recorded squats with its axis labels. */
    @Test
    fun chartsTabPlotsARecordedExercise() {
        // Recorded before the model is built so that the chart has an element to plot.
        recordSquatsSession()
        val statistics = StatisticsViewModel(data, ApiClientLocalStub(), PreviewHelper.getRootNavigatorStub())
        // The plot is only composed once its elements are ready.
        waitFor("the chart's elements") { statistics.data.chartElements.topItems.value.isNotEmpty() }
        compose.setContent { ResultsPlot(statistics) }
        compose.onNodeWithText("Squats").assertExists()
        // onFirst, since the label 0 can appear on more than one axis.
        compose.onAllNodesWithText("0").onFirst().assertExists()
    }

    @Test
    fun themeIsChangedInTheSettings() {
        val user = UserService.currentUser()
        // The updater ignores privacy changes; this test only touches the theme.
        val model = SettingsViewModel(object : ISettingsUpdater {
            override fun updatePrivacySettings(privacySettings: PrivacySettings) {}
        })
        compose.setContent {
            SettingsScreen(PreviewHelper.getNavigatorStub(), user, ModelSettingsListener(PreviewHelper.getRunModel()), model, PersistentState())
        }
        // Labels are read from the shared string resources, so the test follows whatever text they
        // hold.
        compose.onNodeWithText(runBlocking { getString(Res.string.app_theme) }).performClick()
        // The light and dark rows share their placeholder text; Dark is the second of the two.
        compose.onAllNodesWithText(runBlocking { getString(Res.string.theme_dark) })[1].performClick()
        // Lets the click's state changes settle before the theme is read.
        compose.waitForIdle()

        // The choice is expected in three places: the app-wide theme state, the persisted setting
        // read through a fresh PersistentState, and the view model.
        assertEquals(ThemeType.Dark, UiGlobalState.theme.value)
        assertEquals(ThemeType.Dark, PersistentState().theme)
        assertTrue(model.theme.value == ThemeType.Dark)
    }

    /** On a phone-sized screen, as the start command's, a dialog with a text field has to settle (see app/pom.xml). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startCountdownIsSetInItsDialog() {
        // The same do-nothing updater as in the theme test.
        val model = SettingsViewModel(object : ISettingsUpdater {
            override fun updatePrivacySettings(privacySettings: PrivacySettings) {}
        })
        compose.setContent {
            SettingsScreen(PreviewHelper.getNavigatorStub(), UserService.currentUser(), ModelSettingsListener(PreviewHelper.getRunModel()), model, PersistentState())
        }
        // Scrolled first, as the row can lie below the visible part of the phone-sized screen set
        // by @Config.
        compose.onNodeWithText(text(Res.string.workout_start_countdown)).performScrollTo().performClick()
        // 5 s by default; +10 is capped at the 10 s limit
        compose.onNodeWithText("+10").performClick()
        // Starting from the default of 5, the +10 step stops at the 10 s limit.
        compose.onNode(hasSetTextAction()).assertTextContains("10")
        // 7 lies within the limit, so it is kept as typed.
        compose.onNode(hasSetTextAction()).performTextReplacement("7")
        compose.onNodeWithText("Set").performClick()
        compose.waitForIdle()

        // Read through a fresh PersistentState, so the value has to have been persisted and not
        // only held by the dialog.
        assertEquals(7, PersistentState().workoutStartCountdown)
    }

    @Test
    fun privacyChangeInTheSettingsGivesTheSessionEditorsTheNewDefault() {
        // Kept so that the finally block can make the local user current again.
        val local = UserService.currentUser()
        // a user registered on the backend stand-in, as the privacy change goes there
        val server = StubServer.start()
        // Points the trainer.apiUrl system property at the server for the length of the test; it
        // is cleared in finally.
        System.setProperty("trainer.apiUrl", server.url)
        val api = ApiClientImpl(server.url)
        // Signs up with FirebaseAuth, then registers with the API; the user in the answer becomes
        // the current user.
        UserService.setCurrentUser(runBlocking {
            FirebaseAuth.createUserWithEmailAndPassword("tess.ray@example.org", "secret-tess")
            User(api.registerNewUser(RegisterUserRequestDto(username = "tess.ray", gender = null)).user)
        })
        try {
            // The model starts private; the settings' privacy dialog fills the unset stored settings with the defaults.
            val model = MainViewModel(
                privacySettings = PrivacySettings.private(), workoutRunner = PreviewHelper.getRunner(),
                persistentState = PersistentState(), apiClient = api, accessService = AppState.accessService,
            )
            // Opens RootView on the overview; the settings are reached through its menu.
            compose.setContent { RootView(model, StartPageType.Overview) }
            compose.onNodeWithText(text(Res.string.menu_settings_title)).performSemanticsAction(SemanticsActions.OnClick)
            // Scrolls to the privacy entry and opens its dialog.
            compose.onNodeWithText(text(Res.string.privacy_settings_description)).performScrollTo().performClick()
            // hasClickAction picks the Apply button out of any other nodes with the same text.
            compose.onNode(hasText(text(Res.string.apply)) and hasClickAction()).performClick()

            // What RootView hands to the results editor as a new session's visibility.
            val expected = ActivityPrivacySettings.default().general
            // Polls until the model's general activity visibility equals the default one.
            waitFor("the new privacy") { model.privacy.value.activity.general == expected }
            // The user model still stores it.
            waitFor("the stored privacy") { UserStateStorage().loadPrivacySettings().activity.general == expected }
        } finally {
            // Signs out, makes the local user current again and clears the property, so later
            // tests run as the local user without the server URL.
            runBlocking { FirebaseAuth.signOut() }
            UserService.setCurrentUser(local)
            System.clearProperty("trainer.apiUrl")
        }
    }

    @Test
    fun devLogKeepsTheAppsLogLinesOnlyWhileEnabled() {
        setupCrashlytics()
        // With logging off and the log cleared, the user switch below must leave no entries.
        DebugLogger.setLoggingEnabled(false)
        DebugLogger.clearLog()
        UserService.switchToLocal()
        // The switch ran while logging was off, so nothing may have been kept.
        assertTrue(DebugLogger.logs().entries.isEmpty())

        DebugLogger.setLoggingEnabled(true)
        try {
            // With logging on, the switch is expected to log a line naming
            // UserService.setCurrentUser, which the dialog then shows.
            UserService.switchToLocal()
            compose.setContent { LogDialog {} }
            compose.waitUntil(5_000) {
                compose.onAllNodesWithText("UserService.setCurrentUser", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        } finally {
            // Switched off even when the wait fails, so later tests start with logging off.
            DebugLogger.setLoggingEnabled(false)
        }
    }

    /**
     * Resolves a shared string resource synchronously so that it can be used as node text.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }
}
