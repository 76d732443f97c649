/*
 * Supplies fixed sample users, do-nothing implementations of the navigator, workout runner and
 * persistent-state interfaces, and data holders filled from TestDataProvider, so UI code can be
 * built without live services. Every function builds a fresh object on each call, and the
 * dataService, dataHolder and rootNavigatorStub properties call their matching get functions
 * instead of caching a result. getRunModel ties the pieces together by passing a new data holder,
 * data service, ApiClientLocalStub, runner and persistent state into WorkoutRunViewModel. The
 * stubs record nothing, so any value they report stays the same whatever is written or called on
 * them.
 */
package com.solvoro.trainer.ui.utils

import com.solvoro.trainer.ThemeBaseColor
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.storage.NotificationStyle
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.test_helper.TestDataService
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.AllRoutines
import com.solvoro.trainer.ui.data.AllWorkouts
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.data.PersonalWorkoutsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.data.RoutinesHolder
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.data.WorkoutsHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.theme.ThemeType
import com.solvoro.trainer.ui.workout.run.IWorkoutRunner
import com.solvoro.trainer.ui.workout.run.ResultsProvider
import com.solvoro.trainer.ui.workout.run.TimerMode
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.run.WorkoutRunnerListener
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlin.time.Instant

/**
 * Holds no state of its own, so its members can be called in any order.
 */
object PreviewHelper {
    /**
     * Returns a new User on each call with a fixed id, male gender, metric measurement system and
     * birth date; the trailing null, false and null arguments fill User's remaining positional
     * parameters.
     */
    fun user(): User {
        return User(
            777L,
            "johnconnor@skynet.com",
            "john_connor",
            "John Connor",
            "Salvation of humanity",
            Gender.Male,
            LocalDate(1985, 2, 28),
            180f,
            MeasurementSystem.Metric,
            null,
            false,
            null
        )
    }

    /**
     * The three profiles cover a followed user with a bio, an unfollowed user with a bio and an
     * unfollowed user with a null bio; the second and third share a display name but differ in id
     * and username.
     */
    fun userPublicInfo1() = UserPublicInfoDto(666L, "john", "John Connor", "I'm a bio", isFollowing = true)
    fun userPublicInfo2() = UserPublicInfoDto(800L, "t800", "Uncle Bob", "I'm not a bio", isFollowing = false)
    fun userPublicInfo3() = UserPublicInfoDto(1000L, "t1000", "Uncle Bob", null, isFollowing = false)

    /**
     * Returns a new TestDataService on each call, so separate callers never share one instance.
     */
    fun getDataService(): DataService = TestDataService()
    /**
     * Without the JvmName annotations, these property getters would compile to getDataService,
     * getDataHolder and getRootNavigatorStub and clash on the JVM with the functions of the same
     * names.
     */
    @get:JvmName("dataServiceValue")
    val dataService: DataService get() = getDataService()
    /**
     * Builds a new AllDataHolder on every read, so two reads return separate objects.
     */
    @get:JvmName("dataHolderValue")
    val dataHolder: AllDataHolder get() = getDataHolder()
    @get:JvmName("rootNavigatorStubValue")
    val rootNavigatorStub: IRootNavigator get() = getRootNavigatorStub()

    // Workout navigator that forwards every call to the root navigator stub
    fun getNavigatorStub(): IWorkoutNavigator =
        object : IWorkoutNavigator, IRootNavigator by getRootNavigatorStub() {}

    /**
     * Returns an anonymous IRootNavigator whose action methods do nothing and whose
     * Boolean-returning methods all return true without checking any state.
     */
    fun getRootNavigatorStub(): IRootNavigator =
        object : IRootNavigator {
            override fun startWorkout(workout: Workout, stage: WorkoutStage) {}
            override fun continueWorkout() {}
            override fun showPlan(planTag: String, page: PlanPageType) {}
            override fun editWorkout(workout: Workout) {}
            override fun previewWorkout(workout: Workout) {}
            override fun editRoutine(routine: Routine) {}
            override fun previewRoutine(routine: Routine) {}
            override fun moveTo(screen: Any) {}
            override fun navigateTo(screen: Any) {}
            // goBackOrMove, goBackOrToMainScreen, goBack and goBackWithUpdate all return true
            // regardless of their arguments.
            override fun goBackOrMove(screen: Any): Boolean = true
            override fun goBackOrToMainScreen(): Boolean = true
            override fun goBack(): Boolean = true
            override fun goBackWithUpdate(): Boolean = true
            override fun exitApp() {}
        }

    /**
     * The data holder and data service passed here are new objects, separate from those returned
     * by any other call to dataHolder or dataService.
     */
    fun getRunModel(): WorkoutRunViewModel {
        return WorkoutRunViewModel(
            getDataHolder(),
            getDataService(),
            ApiClientLocalStub(),
            getRunner(),
            getPersistentState()
        )
    }

    /**
     * Each call creates a new runner whose RunningWorkout is started once, when the runner is
     * built, from TestDataProvider.shortWorkout() with the current UTC time and a new
     * ResultsProvider.
     */
    fun getRunner(): IWorkoutRunner {
        return object : IWorkoutRunner {
            /**
             * Kept in a private val, so getRunningWorkout and restoreState return the same
             * instance for the whole life of the runner.
             */
            private val workout = RunningWorkout.start(
                TestDataProvider.shortWorkout(),
                DateTimeUtils.nowUtc(),
                ResultsProvider()
            )

            override fun getRunningWorkout(): RunningWorkout = workout

            override fun restoreState() = workout

            override fun getAccumulatedResults(): Values = Values()

            /**
             * Every editing method returns a new default WorkoutState and leaves workout
             * unchanged, so added, deleted, copied or updated tasks never show up in
             * getRunningWorkout or getTaskAtPosition.
             */
            override fun addTask(position: Int, task: ElementTask) = WorkoutState()

            override fun addTask(position: Int, child: Int, task: ElementTask) = WorkoutState()

            // position must be a valid index into main.
            override fun getTaskAtPosition(position: Int): ElementTask =
                workout.content.main[position]

            override fun deleteTask(position: Int) = WorkoutState()

            override fun deleteTask(position: Int, child: Int) = WorkoutState()

            override fun copyTask(position: Int) = WorkoutState()

            override fun copyTask(position: Int, child: Int) = WorkoutState()

            override fun updateTask(position: Int, task: ElementTask) = WorkoutState()

            override fun updateTask(position: Int, child: Int, task: ElementTask) = WorkoutState()

            override fun editTaskResult(position: Int, values: Values) = WorkoutState()

            override fun editTaskResult(position: Int, child: Int, values: Values) = WorkoutState()

            /**
             * Results passed here are discarded, and moveToNext has no effect.
             */
            override fun setTopLevelResult(index: Int, values: Values, moveToNext: Boolean) = WorkoutState()

            override fun setResult(taskIndex: TaskIndex, end: Instant, values: Values, moveToNext: Boolean) = WorkoutState()

            /**
             * Always reports true because setSaveSetSubresults discards its argument.
             */
            override fun shouldSaveSetSubresults(): Boolean = true
            override fun setSaveSetSubresults(saveSubresults: Boolean) {}

            /**
             * Returns a default WorkoutState that is not derived from workout.
             */
            override fun getState(): WorkoutState = WorkoutState()
            /**
             * The three time getters read the clock on each call, so the start time moves forward
             * between calls instead of staying fixed, and it does not match the instant the
             * workout was started with.
             */
            override fun getStartTime(): Instant = DateTimeUtils.nowUtc()
            override fun getTopTaskStartTime(): Instant = DateTimeUtils.nowUtc()
            override fun getCurrentTaskStartTime(): Instant = DateTimeUtils.nowUtc()
            override fun getStageRequirements(): Requirements = Requirements()

            /**
             * Stage and flow controls also return new default states with no side effects.
             */
            override fun goToNextStage() = WorkoutState()
            override fun skipCountdown() = WorkoutState()
            override fun goBack() = WorkoutState()
            override fun resetCurrentTask() = WorkoutState()
            override fun resetCurrentResults() = WorkoutState()

            /**
             * These values are constant: 10 seconds elapsed, running, and neither the stage nor
             * the workout finished, even after stop or pause has been called.
             */
            override fun getTimeInSeconds(): Long = 10L
            override fun isRunning(): Boolean = true
            override fun isStageFinished(): Boolean = false
            override fun isFinished(): Boolean = false

            override fun stop() {}
            override fun pause() = WorkoutState()
            override fun resume() = WorkoutState()
            override fun pauseOrResume() = WorkoutState()

            /**
             * Both result getters return empty lists and ignore the DataService they are given.
             */
            override fun getResults(dataService: DataService): List<ElementResult> = emptyList()
            override fun getCurrentResults(dataService: DataService): List<ElementResult> = emptyList()

            override fun startUpdatingIfNeeded() {}
            /**
             * Ignores its arguments, so the runner keeps the workout it created at construction.
             */
            override fun start(workout: Workout, stage: WorkoutStage) {}
            override fun setLocation(location: Location?) {}

            /**
             * Listeners are not stored, so this runner never invokes any WorkoutRunnerListener
             * callback.
             */
            override fun registerListener(listener: WorkoutRunnerListener) {}
            override fun unregisterListener() {}
        }
    }

    /**
     * Every property getter returns a constant and every setter discards its value, so writes are
     * never read back; for example, setting workoutStartCountdown to 10 still reads back as 6.
     */
    fun getPersistentState(): IPersistentState {
        return object : IPersistentState {
            override var theme: ThemeType
                get() = ThemeType.MidContrastLight
                set(value) {}

            override var firstDayOfWeekOrDefault: DayOfWeek
                get() = DayOfWeek.MONDAY
                set(value) {}

            /**
             * Nullable in the interface, but always reads as Monday here, the same value as
             * firstDayOfWeekOrDefault, so it never yields null.
             */
            override var firstDayOfWeek: DayOfWeek?
                get() = DayOfWeek.MONDAY
                set(value) {}

            /**
             * Reads as 20 whatever is assigned.
             */
            override var sessionsInLastMonth: Int
                get() = 20
                set(value) {}

            override var workoutStartCountdown: Int
                get() = 6
                set(value) {}

            override var voice: String
                get() = ""
                set(value) {}

            override var buttonTimerMode: TimerMode
                get() = TimerMode.CountDown
                set(value) {}

            override var showFavoritePlans: Boolean
                get() = true
                set(value) {}
            override var showWorkoutIcon: Boolean
                get() = true
                set(value) {}
            override var showSessionImage: Boolean
                get() = true
                set(value) {}
            override var showAdditionalNotification: Boolean
                get() = true
                set(value) {}
            override var keepScreenOn: Boolean
                get() = false
                set(value) {}
            override var playVideoDuringWorkout: Boolean
                get() = false
                set(value) {}
            override var soundNotification: Boolean
                get() = true
                set(value) {}
            override var voiceNotification: Boolean
                get() = false
                set(value) {}
            override var themeBaseColor: ThemeBaseColor
                get() = ThemeBaseColor.Red
                set(value) {}
            override var autoFinishOnTimeout: Boolean
                get() = true
                set(value) {}
            override var showUnverifiedSpots: Boolean
                get() = false
                set(value) {}
            override var locationAutoDetect: Boolean
                get() = false
                set(value) {}
            /**
             * Always reads null, and assigned locations are dropped.
             */
            override var lastLocation: Location?
                get() = null
                set(value) {}
            override var showWorkoutNotification: Boolean
                get() = true
                set(value) {}
            override var notificationStyle: NotificationStyle
                get() = NotificationStyle.Style1
                set(value) {}
            override var saveWorkoutToAppleHealth: Boolean
                get() = true
                set(value) {}
            override var showSupersetTimer: Boolean
                get() = false
                set(value) {}
        }
    }

    /**
     * Builds the aggregate holder for TestDataProvider.testUser; plans is passed by name, so any
     * AllDataHolder parameters not passed here keep their defaults.
     */
    fun getDataHolder(): AllDataHolder {
        return AllDataHolder(
            TestDataProvider.testUser.id,
            getExercisesHolder(),
            AllRoutines(getRoutinesHolder()),
            AllWorkouts(getWorkoutsHolder(), getPersonalWorkoutsHolder()),
            plans = getPlansHolder()
        )
    }

    fun getExercisesHolder() = ExercisesHolder(TestDataProvider.allExercises())
    /**
     * The shared and personal workout holders each get the result of a separate getAllWorkouts
     * call, and the personal holder is also given testUser's id.
     */
    fun getWorkoutsHolder() = WorkoutsHolder(TestDataProvider.getAllWorkouts())
    fun getPersonalWorkoutsHolder() = PersonalWorkoutsHolder(TestDataProvider.testUser.id, TestDataProvider.getAllWorkouts())
    /**
     * Receives an empty list, so getDataHolder wraps a routines holder built from no routines.
     */
    fun getRoutinesHolder() = RoutinesHolder(emptyList())
    /**
     * Pairs the plans from TestDataProvider with a new default-constructed SessionsHolder on each
     * call.
     */
    fun getPlansHolder() = PlansHolder(
        TestDataProvider.getPlans(),
        SessionsHolder()
    )
}
