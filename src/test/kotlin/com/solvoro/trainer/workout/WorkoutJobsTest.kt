package com.solvoro.trainer.workout

import android.app.Notification
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.app.ManifestServices
import com.solvoro.trainer.app.SpeechEngine
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.background.BackgroundService
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserDeleteMode
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.stub.server.StubServer
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.core.TrueNotificationsManagerImpl
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.user.UserViewModel
import com.solvoro.trainer.ui.workout.elements.history.TrainingElementHistoryViewModel
import com.solvoro.trainer.ui.workout.results.IResultsListener
import com.solvoro.trainer.ui.workout.results.ResultsViewModel
import com.solvoro.trainer.ui.workout.results.ResultsViewModelSaveSession2
import com.solvoro.trainer.ui.workout.run.ModelSettingsListener
import com.solvoro.trainer.ui.workout.run.TaskSpeechBuilder
import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.TimerMode
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import com.solvoro.trainer.ui.workout.run.WorkoutSettingsDialog
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import com.solvoro.trainer.ui.workout.view.edit.TimeDialog
import com.solvoro.trainer.ui.workout.action.SaveMode
import com.solvoro.trainer.ui.workout.view.generator.SupersetGeneratorDialog
import com.solvoro.trainer.ui.workout.view.generator.WorkoutGeneratorModel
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_count
import telmeto.shared.generated.resources.generate
import telmeto.shared.generated.resources.keep_screen_on

/**
 * The workout jobs as the app joins them: run a workout to its end and save the session, control
 * the run from its notification, speak its task with voice on, change run settings, edit a saved
 * workout, generate one and a superset; create, edit and delete a workout in the editor, which shows in the personal
 * lists and, for a signed-in user, reaches the replacement server (stubs/server); move local data to a
 * new account, which uploads it; a saved session's round trip through the sync and its download to a
 * fresh app; an exercise's history of saved results.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutJobsTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var data: AllDataHolder

    @Before
    fun setUp() {
        ContextHolder.initAppContext(ApplicationProvider.getApplicationContext())
        DbContext().updateContentIfNeeded()
        data = AllDataHolder(UserService.currentUser().id)
        // Binding the run's foreground service hands back the service's own binder, as on a device.
        ManifestServices.bindAll(ApplicationProvider.getApplicationContext())
    }

    companion object {
        /** One replacement server for the class: its tests share the app's database and so each user's sync state. */
        private val server by lazy { StubServer.start() }
    }

    private var signedIn = false

    @After
    fun tearDown() {
        WorkoutRunner.stop()
        // The run's update loop leaves through the main looper, which drops its messages between tests: a later
        // start (the voice test's) would find the loop's lock held and start no loop.
        waitFor("the update loop to leave") { !WorkoutRunner.updateMutex.isLocked }
        if (signedIn) {
            runBlocking { FirebaseAuth.signOut() }
            UserService.switchToLocal()
            System.clearProperty("trainer.apiUrl")
        }
    }

    /** A user registered on the replacement server, whose sync talks to it; not yet the current user. */
    private fun registered(name: String): Pair<ApiClientImpl, User> {
        signedIn = true
        // the sign-in stand-in reads the server setting at each call
        System.setProperty("trainer.apiUrl", server.url)
        val api = ApiClientImpl(server.url)
        SyncService.configureClient(api)
        val user = runBlocking {
            FirebaseAuth.createUserWithEmailAndPassword("$name@example.org", "secret-$name")
            User(api.registerNewUser(RegisterUserRequestDto(username = name, gender = null)).user)
        }
        return api to user
    }

    private fun serverWorkouts(api: ApiClientImpl, user: User) =
        runBlocking { api.getLatestWorkouts(user.id).items.map { it.name.value } }

    private fun personalWorkouts() = data.workouts.personal.elements.value.all.map { it.name.value }

    /** A new workout of squats then push-ups, saved from the editor as its Save button does. */
    private fun createInEditor(name: String): WorkoutViewModel {
        val editor = WorkoutViewModel(data, UserService.currentUser(), Workout.emptyWorkout(UserService.currentUser().id),
            Visibility.Private, startEdit = true)
        val listener = editor.makeListener {}
        val db = DbContext()
        listener.onAddListener(0, ElementTask(db.createExerciseGateway().getElementByTag("squats")!!, Requirements(Requirement(MeasurementType.Reps, "15"))))
        waitFor("the first task") { editor.content.value.size == 1 }
        listener.onAddListener(1, ElementTask(db.createExerciseGateway().getElementByTag("push_ups")!!, Requirements(Requirement(MeasurementType.Reps, "10"))))
        waitFor("the second task") { editor.content.value.size == 2 }
        editor.setName(name)
        editor.trySave(SaveMode.CreateNew)
        return editor
    }

    /** A user's workout of two tasks, squats then push-ups, stored as the editor would store it. */
    private fun storedWorkout(tag: String = "u_test_legs_arms_${System.nanoTime()}", warmUp: List<ElementTask> = emptyList()): Workout {
        val db = DbContext()
        val squats = db.createExerciseGateway().getElementByTag("squats")!!
        val pushUps = db.createExerciseGateway().getElementByTag("push_ups")!!
        val workout = Workout(
            ElementId(tag = tag, owner = UserService.currentUser().id),
            MultiLangString("Legs and arms"),
            Level.Beginner,
            Categories(Category.Legs),
            distinctListOf(Muscles.Quadriceps),
            distinctList(),
            Media.empty(),
            MultiLangString(""),
            WorkoutContent(
                warmUp,
                listOf(
                    ElementTask(squats, Requirements(Requirement(MeasurementType.Reps, "15"))),
                    ElementTask(pushUps, Requirements(Requirement(MeasurementType.Reps, "10"))),
                ),
                emptyList()
            ),
            AccessAttributes(visibility = Visibility.Private),
            Instant.fromEpochMilliseconds(1_700_000_000_000),
        )
        assertTrue(db.createWorkoutGateway().add(workout))
        return db.createWorkoutGateway().getElementByTag(tag)!!
    }

    /** Runs the main looper until the condition holds; the models post their UI work there. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun runModel() =
        WorkoutRunViewModel(data, ClientCachingDataService, ApiClientLocalStub(), WorkoutRunner, PersistentState())

    /** WorkoutRunViewModel.start switches to the main thread, so it is started off it. */
    private fun start(model: WorkoutRunViewModel, workout: Workout) {
        val job = CoroutineScope(Dispatchers.Default).launch { model.start(workout, WorkoutStage.Main) }
        waitFor("the start") { job.isCompleted }
        model.skipCountdown()
    }

    @Test
    fun workoutRunToItsEndSavesTheSession() {
        val workout = storedWorkout()
        val run = runModel()
        start(run, workout)
        assertTrue(WorkoutRunner.isRunning())
        assertEquals("squats", run.state.value.current.element.id.tag)

        // The set of squats is logged with 12 reps and the run moves on to the push-ups.
        val squatsState = run.state.value
        run.setResultWithUiUpdate(squatsState.index, DateTimeUtils.nowUtc(), Values(reps = 12L), moveToNext = true)
        waitFor("the push-ups") { run.state.value.current.element.id.tag == "push_ups" }

        // "Next" on the last task finishes the workout.
        run.fastMoveToNextElementWithUiUpdate()
        waitFor("the finish") { run.state.value.stage == WorkoutStage.Finished }

        // The results page saves what the run gives it.
        val results = ResultsViewModel(
            ClientCachingDataService, data, ApiClientLocalStub(), null, run.runningWorkoutId(), run.getStartTime(),
            DateTimeUtils.secondsPassedFrom(run.getStartTime()).coerceAtLeast(0L), run.getResults(), run.location,
            Feelings.NotSet, "", null, Visibility.Undefined, Visibility.Private
        )
        var saved: WorkoutSession? = null
        results.commitSessionChanges(object : IResultsListener {
            override fun onResultsReady(session: WorkoutSession) { saved = session; run.stop() }
            override fun onCancel() {}
            override fun onExitWithoutSaving() {}
        })
        waitFor("the saved session") { saved != null }
        waitFor("the run to stop") { !WorkoutRunner.isRunning() }

        val stored = DbContext().createWorkoutSessionsGateway().getSession(saved!!.id.local)
        assertEquals(workout.id.local, stored.workoutId.local)
        val squats = stored.results.single { it.elementId.tag == "squats" }
        assertEquals(12L, squats.values[MeasurementType.Reps])
        assertTrue(stored.results.any { it.elementId.tag == "push_ups" })
    }

    @Test
    fun notificationControlsDriveTheRun() {
        val run = runModel()
        start(run, storedWorkout())
        val notification = TrueNotificationsManagerImpl(ContextHolder.appContext)
            .createForegroundNotification(WorkoutRunner.getRunningWorkout())
        // Previous, pause and next, in that order.
        assertEquals(3, notification.actions.size)
        val next = shadowOf(notification.actions[2].actionIntent).savedIntent
        val pause = shadowOf(notification.actions[1].actionIntent).savedIntent

        val service = Robolectric.buildService(BackgroundService::class.java, next).create()
        service.startCommand(0, 1)
        assertEquals("push_ups", WorkoutRunner.getState().current.element.id.tag)

        service.withIntent(pause).startCommand(0, 2)
        assertNotNull(WorkoutRunner.getRunningWorkout().pauseTime)
        // Paused, the notification offers play in place of pause.
        val paused = TrueNotificationsManagerImpl(ContextHolder.appContext)
            .createForegroundNotification(WorkoutRunner.getRunningWorkout())
        assertEquals(android.R.drawable.ic_media_play, paused.actions[1].getIcon().resId)
        assertEquals(Notification.VISIBILITY_PUBLIC, paused.visibility)
    }

    @Test
    @Config(shadows = [SpeechEngine::class])
    fun runWithVoiceOnSpeaksItsTask() {
        PersistentState().voiceNotification = true
        // The provider outlives a test: an engine of an earlier one goes, so that this run's engine speaks.
        TextToSpeechProvider.release()
        val run = runModel()
        start(run, storedWorkout())
        val squats = run.state.value
        val phrase = runBlocking { TaskSpeechBuilder.getTaskTextToSay(squats.current, squats.requirements) }
        // the run's events hand the phrase to the app's speech provider, whose engine speaks it
        waitFor("the squats spoken") {
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText } == phrase
        }
    }

    @Test
    fun runSettingsArePersistedAndReachTheRun() {
        val run = runModel()
        val keepScreenOn = runBlocking { getString(Res.string.keep_screen_on) }
        assertTrue(PersistentState().keepScreenOn)
        compose.setContent { WorkoutSettingsDialog(ModelSettingsListener(run)) {} }
        compose.onNodeWithText(keepScreenOn).performClick()
        compose.waitForIdle()
        waitFor("the run model") { !run.keepScreenOn.value }
        assertFalse(PersistentState().keepScreenOn)

        // Timer mode and sound are read by the run from the stored settings.
        PersistentState().buttonTimerMode = TimerMode.CountUp
        PersistentState().soundNotification = false
        assertEquals(TimerMode.CountUp, runModel().buttonTimerMode.value)
        assertFalse(WorkoutRunner.playSound)
    }

    @Test
    fun editedWorkoutIsSavedWithItsRoundsAndRest() {
        val workout = storedWorkout()
        val editor = WorkoutViewModel(data, UserService.currentUser(), workout, Visibility.Private, startEdit = true)
        val listener = editor.makeListener {}
        val squats = editor.content.value[0].copy().also { it.rounds = Rounds(3, "60") }
        listener.onElementChanged(0, squats)
        waitFor("the rounds") { editor.content.value[0].rounds.count == 3 }
        editor.setName("Legs and arms, three rounds")
        editor.trySave(SaveMode.Overwrite)

        val gateway = DbContext().createWorkoutGateway()
        waitFor("the saved workout") { gateway.getElementByTag(workout.id.tag)?.name?.value == "Legs and arms, three rounds" }
        val stored = gateway.getElementByTag(workout.id.tag)!!
        assertEquals(workout.id.local, stored.id.local)
        assertEquals(Rounds(3, "60"), stored.content.main[0].rounds)
        assertEquals(2, stored.content.main.size)
    }

    @Test
    fun restTimeDialogShowsTheHoursOfARestOfAnHour() {
        compose.setContent { TimeDialog(MinutesSeconds.fromSeconds(3_900), onDone = {}) }
        // 65 minutes: the hour has its own field beside the 5 minutes past it.
        compose.onNode(hasSetTextAction() and hasText("1")).assertExists()
        compose.onNode(hasSetTextAction() and hasText("5")).assertExists()
    }

    @Test
    fun editedWorkoutKeepsItsWarmUpAndAnotherTagIsSavedAsNew() {
        val jumpingRope = ElementTask(DbContext().createExerciseGateway().getElementByTag("jumping_rope")!!, Requirements(Requirement(MeasurementType.Reps, "50")))
        val workout = storedWorkout(warmUp = listOf(jumpingRope))
        val editor = WorkoutViewModel(data, UserService.currentUser(), workout, Visibility.Private, startEdit = true)
        editor.setName("Legs and arms, warmed up")
        editor.trySave(SaveMode.Overwrite)
        val gateway = DbContext().createWorkoutGateway()
        waitFor("the saved workout") { gateway.getElementByTag(workout.id.tag)?.name?.value == "Legs and arms, warmed up" }
        assertEquals(listOf("jumping_rope"), gateway.getElementByTag(workout.id.tag)!!.content.warmUp.map { it.element.id.tag })

        // A workout of the user's whose tag is not a user-created one is kept, and its edit is
        // stored under a new tag.
        val other = storedWorkout(tag = "test_legs_arms_${System.nanoTime()}")
        val otherEditor = WorkoutViewModel(data, UserService.currentUser(), other, Visibility.Private, startEdit = true)
        otherEditor.setName("Legs and arms, my way")
        otherEditor.trySave(SaveMode.Overwrite)
        waitFor("the new workout") { gateway.getAllItems().any { it.name.value == "Legs and arms, my way" } }
        assertEquals("Legs and arms", gateway.getElementByTag(other.id.tag)!!.name.value)
    }

    @Test
    fun generatorMakesAWorkoutOfBundledExercises() {
        val generator = WorkoutGeneratorModel(data)
        waitFor("the exercises") { generator.exercisesHolder.elements.value.filtered.isNotEmpty() }
        val tasks = generator.prepareAndGenerate()
        assertTrue(tasks.isNotEmpty())
        val exercises = tasks.flatMap { listOf(it) + it.stages }.filter { it.element.type == ElementType.Exercise }
        assertTrue(exercises.isNotEmpty())
        val bundled = DbContext().createExerciseGateway().getAllItems().map { it.id.tag }.toSet()
        assertTrue(exercises.all { it.element.id.tag in bundled })
    }

    @Test
    fun supersetGeneratorGeneratesASupersetThatIsAdded() {
        var added: ElementTask? = null
        compose.setContent { SupersetGeneratorDialog(data, {}) { added = it } }
        compose.onNodeWithText(runBlocking { getString(Res.string.exercises_count) } + ":").assertExists()
        val generate = hasText(runBlocking { getString(Res.string.generate) }) and hasClickAction()
        // Generate finds no exercises until the generator's own list has loaded, and then makes an empty superset.
        compose.waitUntil(60_000) {
            compose.onNode(generate).performScrollTo().performClick()
            compose.onNodeWithText("Add").performClick()
            added?.isValid() == true
        }
        assertTrue(added!!.stages.any { it.element.type == ElementType.Exercise })
    }

    @Test
    fun editorChangesShowInPersonalListsAndReachTheServer() {
        val (api, ann) = registered("ann.lee")
        UserService.setCurrentUser(ann)
        // The tests of this class share one database, so the checks look for this test's names only
        val editor = createInEditor("Evening Duo")
        waitFor("the personal list") { "Evening Duo" in personalWorkouts() }
        waitFor("the upload") { "Evening Duo" in serverWorkouts(api, ann) }
        waitFor("the preview and the end of the sync") { !editor.showEditor.value && !SyncService.isSyncing().value }

        editor.startEditing()
        editor.setName("Evening Duo Plus")
        editor.trySave(SaveMode.Overwrite)
        waitFor("the edited name") { personalWorkouts().let { "Evening Duo Plus" in it && "Evening Duo" !in it } }
        waitFor("the uploaded edit") { serverWorkouts(api, ann).let { "Evening Duo Plus" in it && "Evening Duo" !in it } }
        waitFor("the end of the sync") { !SyncService.isSyncing().value }

        var deleted = false
        editor.deleteElement { deleted = true }
        waitFor("the delete") { deleted }
        assertFalse("Evening Duo Plus" in personalWorkouts())
        waitFor("the deleted upload") { "Evening Duo Plus" !in serverWorkouts(api, ann) }
    }

    @Test
    fun localDataMovedToANewAccountIsUploaded() {
        createInEditor("Morning Mix")
        waitFor("the local workout") { "Morning Mix" in personalWorkouts() }

        val (api, bob) = registered("bob.ray")
        UserService.setCurrentUser(bob)
        // the data-move dialog's confirm button
        val model = UserViewModel(bob, data, api)
        model.requestDataMigration(bob)
        model.migrateLocalUserData()
        waitFor("the upload") { "Morning Mix" in serverWorkouts(api, bob) }
    }

    @Test
    fun savedSessionKeepsItsWorkoutAndExercisesThroughTheSync() {
        val (_, cat) = registered("cat.kim")
        UserService.setCurrentUser(cat)
        waitFor("the end of an earlier sync") { !SyncService.isSyncing().value }
        val db = DbContext()
        val workout = db.createWorkoutGateway().getElementByTag("legs_and_core_workout")!!
        val now = DateTimeUtils.nowUtc()
        val results = listOf("squats" to 15L, "lunges" to 10L).map { (tag, reps) ->
            ElementResult(Id(), now, db.createExerciseGateway().getElementByTag(tag)!!, Values(reps = reps), now)
        }
        // Saved as the results page saves a run; the sync sends it and takes the server's copy back in its place.
        val saved = runBlocking {
            ResultsViewModelSaveSession2(now, workout.id, 600L, results, null, Feelings.Good, "", null, Visibility.Private).invoke()
        }
        val sessions = DbContext().createWorkoutSessionsGateway()
        waitFor("the round trip") { sessions.getSession(saved.id.local).id.hasGlobalId() && !SyncService.isSyncing().value }
        fun assertKept(session: WorkoutSession) {
            assertEquals(workout.id.local, session.workoutId.local)
            assertEquals(listOf("squats" to 15L, "lunges" to 10L), session.results.map { it.elementId.tag to it.values[MeasurementType.Reps] })
        }
        assertKept(sessions.getSession(saved.id.local))

        // A fresh app on the same account: no local data, the sync downloads the session.
        val global = sessions.getSession(saved.id.local).id.global!!
        UserService.deleteUser(UserDeleteMode.DeleteLocally)
        UserService.setCurrentUser(cat)
        SyncService.forceSync()
        waitFor("the download") { sessions.getByGlobalId(global) != null && !SyncService.isSyncing().value }
        assertKept(sessions.getByGlobalId(global)!!)
    }

    @Test
    fun exerciseHistoryListsItsSavedResults() {
        val lunges = DbContext().createExerciseGateway().getElementByTag("lunges")!!
        val now = DateTimeUtils.nowUtc()
        DbContext().createWorkoutSessionsGateway().saveSessionResult(now, null, 600L,
            listOf(12L, 10L).map { ElementResult(Id(), now, lunges, Values(reps = it), now) },
            null, SharedLocation(), Feelings.Good, "", null, Visibility.Private)

        // The model of the exercise's results dialog, as its history button opens it.
        val model = TrainingElementHistoryViewModel(lunges)
        model.load()
        waitFor("the history") { model.history != null }
        val history = model.history!!
        assertEquals(listOf(10L, 12L), history.results.values.flatMap { day -> day.results.map { it.values[MeasurementType.Reps] } }.sortedBy { it })
        assertEquals(2, history.summary.sets)
        assertEquals(22L, history.summary.sum)
    }
}
