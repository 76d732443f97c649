package com.solvoro.trainer.workout

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.app.ManifestServices
import com.solvoro.trainer.app.SoundPlayer
import com.solvoro.trainer.app.SpeechEngine
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.background.BackgroundService
import com.solvoro.trainer.background.BackgroundWorker
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.R
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.workout.run.AddedRestSeconds
import com.solvoro.trainer.ui.workout.run.RunContentWithOverlay
import com.solvoro.trainer.ui.workout.run.TaskResultsEdit
import com.solvoro.trainer.ui.workout.run.TaskSpeechBuilder
import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import dev.jordond.compass.CompassSettings
import dev.jordond.compass.Coordinates
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.complete_stage
import telmeto.shared.generated.resources.stop_workout

/**
 * The run page's own jobs: its task pager follows the run and moves it by swipe, a rest takes more
 * time, a timed task ends with its beep, a stage ends for the next one, whose first task is spoken,
 * the run stops without saving, the run's place is detected, a running set's values are set with
 * spinners, and the run's service binds as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutRunPageTest {
    @get:Rule
    val compose = createComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var data: AllDataHolder
    private lateinit var service: BackgroundService
    private var wentBack = 0
    private val navigator = object : INavigator {
        override fun navigateTo(screen: Any) {}
        override fun goBack(): Boolean { wentBack++; return true }
        override fun goBackWithUpdate(): Boolean = goBack()
    }

    @Before
    fun setUp() {
        ContextHolder.initAppContext(app)
        DbContext().updateContentIfNeeded()
        data = AllDataHolder(UserService.currentUser().id)
        service = ManifestServices.bindAll(app).filterIsInstance<BackgroundService>().single()
    }

    @After
    fun tearDown() {
        WorkoutRunner.stop()
        // The run's update loop leaves through the main looper, which only the test drives and which drops its
        // messages between tests: the next test's start would find the loop's lock held and start no loop.
        waitFor("the update loop to leave") { !WorkoutRunner.updateMutex.isLocked }
        // The service goes with the test's application, as when the platform kills it.
        BackgroundWorker.onServiceDisconnected(ComponentName(app, BackgroundService::class.java))
    }

    private fun exercise(tag: String, reps: Long) = ElementTask(
        DbContext().createExerciseGateway().getElementByTag(tag)!!, Requirements(Requirement(MeasurementType.Reps, "$reps"))
    )

    private fun workout(warmUp: List<ElementTask>, main: List<ElementTask>, coolDown: List<ElementTask> = emptyList()) = Workout(
        ElementId(tag = "u_run_page_${System.nanoTime()}", owner = UserService.currentUser().id),
        MultiLangString("Run page"), Level.Beginner, Categories(), distinctList(), distinctList(), Media.empty(),
        MultiLangString(""), WorkoutContent(warmUp, main, coolDown),
        AccessAttributes(visibility = Visibility.Private), Instant.fromEpochMilliseconds(1_700_000_000_000),
    )

    /** Runs the main looper, its clock and frames included (scroll animations), until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Starts the workout as the start button does and shows the run's page. */
    private fun runPage(workout: Workout, stage: WorkoutStage = WorkoutStage.Main): WorkoutRunViewModel {
        val run = WorkoutRunViewModel(data, ClientCachingDataService, ApiClientLocalStub(), WorkoutRunner, PersistentState())
        val job = CoroutineScope(Dispatchers.Default).launch { run.start(workout, stage) }
        waitFor("the start") { job.isCompleted }
        run.skipCountdown()
        compose.setContent { RunContentWithOverlay(run, navigator) }
        compose.waitForIdle()
        return run
    }

    private fun current() = WorkoutRunner.getState().current

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun taskPagerFollowsTheRunAndMovesItBySwipe() {
        val tasks = List(8) { exercise(listOf("squats", "push_ups", "lunges")[it % 3], 10L) }
        val run = runPage(workout(emptyList(), tasks))
        // Next moves the run and the pager follows it, so a swipe starts from the current task.
        // The pages draw the page's state, which follows the runner's a moment later, and a page shows
        // its task's name unless that task is the current one: the drawn current task has no name.
        compose.onNodeWithContentDescription("Next element").performClick()
        waitFor("the pager on the push-ups") { run.state.value.index.top == 1 && !shown("1.\u00a0Squats") && !shown("2.\u00a0Push-ups") }
        compose.onNode(hasText("3.\u00a0Lunges")).performTouchInput { swipeLeft() }
        waitFor("the lunges") { run.state.value.index.top == 2 && !shown("2.\u00a0Push-ups") && !shown("3.\u00a0Lunges") }
        assertEquals("lunges", current().element.id.tag)
        compose.onNode(hasText("4.\u00a0Squats")).performTouchInput { swipeRight() }
        waitFor("the push-ups again") { WorkoutRunner.getState().index.top == 1 }
        assertEquals("push_ups", current().element.id.tag)
    }

    @Test
    fun restTakesAddedTime() {
        runPage(workout(emptyList(), listOf(Rest.makeTask(60), exercise("squats", 15L))))
        compose.onNodeWithContentDescription("add element").performClick()
        waitFor("the longer rest") { current().requirements.timeOrZero == 60 + AddedRestSeconds }
    }

    @Test
    fun taskCardNumbersItsTaskWithoutTheRests() {
        runPage(workout(emptyList(), listOf(Rest.makeTask(60), exercise("squats", 15L))))
        // The squats come first past the rest: the number beside their card and the card's own agree.
        waitFor("the squats' numbers") { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size == 2 }
        assertFalse(shown("2"))
    }

    @Test
    @Config(shadows = [SpeechEngine::class])
    fun stageEndsForTheNextOneWhoseFirstTaskIsSpoken() {
        PersistentState().voiceNotification = true
        // The provider outlives a test: an engine of an earlier one goes, so that this run's engine speaks.
        TextToSpeechProvider.release()
        runPage(workout(listOf(exercise("jumping_rope", 50L)), listOf(exercise("squats", 15L))), WorkoutStage.WarmUp)
        compose.onNodeWithContentDescription(runBlocking { getString(Res.string.complete_stage) }).performClick()
        waitFor("the main stage") { WorkoutRunner.getState().stage == WorkoutStage.Main }
        assertEquals("squats", current().element.id.tag)
        // The main stage's first task has the index of the warm-up's first, and is spoken all the same.
        val squats = WorkoutRunner.getState()
        val phrase = runBlocking { TaskSpeechBuilder.getTaskTextToSay(squats.current, squats.requirements) }
        waitFor("the squats spoken") {
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { phrase in shadowOf(it).spokenTextList } == true
        }
    }

    @Test
    @Config(shadows = [SoundPlayer::class])
    fun timedTaskEndsWithItsBeep() {
        PersistentState().soundNotification = true
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        runPage(workout(emptyList(), listOf(Rest.makeTask(1), exercise("squats", 15L))))
        // The last second's beep plays as the rest ends.
        waitFor("the beep of 0 s") {
            players.any { it.sourceResId == R.raw.beep_2000hz_1s && it.state != ShadowMediaPlayer.State.PREPARED }
        }
    }

    @Test
    fun backFromTheMainStageLandsOnTheLastWarmUpTask() {
        val run = runPage(workout(listOf(exercise("jumping_rope", 50L), exercise("lunges", 10L)), listOf(exercise("squats", 15L))))
        run.goBack()
        waitFor("the warm-up") { WorkoutRunner.getState().stage == WorkoutStage.WarmUp }
        assertEquals("lunges", current().element.id.tag)
    }

    @Test
    fun runFinishedBeforeItsEndCountsTheMainTasksDone() {
        val run = runPage(
            workout(listOf(exercise("jumping_rope", 50L), exercise("lunges", 10L)), listOf(exercise("squats", 15L)), listOf(exercise("lunges", 5L))),
            WorkoutStage.WarmUp
        )
        // In the warm-up no main task is done yet, whatever the warm-up's own task.
        run.fastMoveToNextElementWithUiUpdate()
        waitFor("the warm-up's lunges") { run.state.value.index.top == 1 }
        assertEquals(emptyList<ElementResult>(), run.getCurrentResults())
        // In the cool-down the whole main stage is done, as the results page saves it.
        run.goToNextStage()
        waitFor("the main stage") { WorkoutRunner.getState().stage == WorkoutStage.Main }
        run.goToNextStage()
        waitFor("the cool-down") { WorkoutRunner.getState().stage == WorkoutStage.CoolDown }
        assertEquals(listOf("squats"), run.getCurrentResults().map { it.elementId.tag })
    }

    @Test
    fun runStopsWithoutSavingAndLeaves() {
        val sessions = DbContext().createWorkoutSessionsGateway().countAllSessions()
        val run = runPage(workout(emptyList(), listOf(exercise("squats", 15L))))
        val stop = runBlocking { getString(Res.string.stop_workout) }
        compose.onNodeWithContentDescription(stop).performClick()
        compose.onNode(hasText(stop) and hasClickAction()).performClick()
        assertFalse(WorkoutRunner.isRunning())
        assertEquals(1, wentBack)
        assertEquals(sessions, DbContext().createWorkoutSessionsGateway().countAllSessions())

        // Stopping after the results are saved ends the run before the page is left too, so the
        // main screen finds no running workout.
        val job = CoroutineScope(Dispatchers.Default).launch { run.start(workout(emptyList(), listOf(exercise("squats", 15L))), WorkoutStage.Main) }
        waitFor("the second start") { job.isCompleted }
        run.stop()
        assertFalse(WorkoutRunner.isRunning())
    }

    @Test
    fun pageDetectsThePlaceWhenTheSettingIsOn() {
        CompassSettings.coordinates = Coordinates(52.52, 13.405)
        PersistentState().locationAutoDetect = false
        val run = WorkoutRunViewModel(data, ClientCachingDataService, ApiClientLocalStub(), WorkoutRunner, PersistentState())
        val job = CoroutineScope(Dispatchers.Default).launch { run.start(workout(emptyList(), listOf(exercise("squats", 15L))), WorkoutStage.Main) }
        waitFor("the start") { job.isCompleted }
        runBlocking { run.detectLocationIfEnabled() }
        assertNull(run.location)

        PersistentState().locationAutoDetect = true
        compose.setContent { RunContentWithOverlay(run, navigator) }
        waitFor("the place") { run.location != null }
        assertEquals(52.52, run.location!!.lat, 1e-4)
        assertEquals(13.405, run.location!!.lon, 1e-4)
    }

    @Test
    fun spinnersSetTheValuesOfARunningSet() {
        val routine = DbContext().createRoutineGateway().getElementByTag("push_up_routine")!!
        val set = ElementTask(routine, atomic = false)
        var edited: Triple<Int, Int, Values>? = null
        compose.setContent {
            TaskResultsEdit(4, set, onEditResults = { position, stage, values -> edited = Triple(position, stage, values) }, onChangeExercise = { _, _, _ -> }, onDismiss = {})
        }
        compose.waitForIdle()
        // The first wheel is the reps of the first exercise, in fives.
        compose.onAllNodes(hasText("1"))[0].performTouchInput { swipeUp(bottom, top - 2 * height) }
        waitFor("the edit") { edited != null }
        val (position, stage, values) = edited!!
        assertEquals(4, position)
        assertEquals(0, stage)
        assertEquals(0L, values.repsOrZero % 5)
        assertFalse(values.repsOrZero == 0L)
    }

    @Test
    fun runBindsItsServiceAndShowsTheNotification() {
        runPage(workout(emptyList(), listOf(exercise("squats", 15L))))
        waitFor("the bound service") { BackgroundWorker.isRunning() }
        waitFor("the foreground notification") { shadowOf(service).lastForegroundNotification != null }
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }
}
