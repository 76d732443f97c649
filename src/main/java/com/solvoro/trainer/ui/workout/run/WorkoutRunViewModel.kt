/*
 * Drives the workout-running screen by wrapping an IWorkoutRunner. It forwards user edits and
 * results to the runner on Dispatchers.Default and republishes the runner's WorkoutState, totals,
 * timers and settings as StateFlows. Mutations end in updateState, which stores the new state at
 * once and, after a short delay, scrolls the task pager to the current task; the pager and the two
 * lazy lists reach the model from composables. While a workout runs, a registered runner listener
 * calls onTickListener, which refreshes state and durations, corrects scrolling and periodically
 * reports the session through ApiClient. A scroll target guarded by scrollLock keeps programmatic
 * pager scrolls from being taken for user swipes.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.tooltips.RunnerTooltips
import com.solvoro.trainer.ui.utils.keepScreenOn
import kotlin.time.Instant
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.workout.Workout
import kotlinx.coroutines.withContext
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.ui.core.AppLifecycleTracker
import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.result.ElementResult
import kotlinx.coroutines.sync.withLock
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlin.ranges.coerceAtLeast
import kotlin.time.ExperimentalTime
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlin.math.abs
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.DpSize
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.atomicfu.AtomicRef
import kotlin.math.min

/**
 * The runner holds the workout itself, and this class keeps only view-side copies and scroll
 * bookkeeping. Every edit must go through the runner and then back through updateState for the UI
 * to see it.
 */
class WorkoutRunViewModel(
    val data: AllDataHolder,
    val dataService: DataService,
    val apiClient: ApiClient,
    internal val runner: IWorkoutRunner, // Injected dependency
    private val persistentState: IPersistentState
) : ViewModel() {

    var hintShowed: Boolean = false

    /**
     * Item counts and list states of the main task list and the superset list are filled in by the
     * remember*PagerState composables. They stay 0 and null until that composition runs, and the
     * list scroll helpers return without effect while a state is null.
     */
    private var pageCount: Int = 0
    private var pagerState: LazyListState? = null
    private var setPageCount: Int = 0
    private var setPagerState: LazyListState? = null

    val iconButtonsSize: Dp = 60.dp
    val tooltips = RunnerTooltips()

    /**
     * Restores whatever workout the runner holds, then rebuilds the paused flag, the listener, the
     * state and the totals in that order. Everything runs in a Default coroutine, so construction
     * returns before any of it finishes.
     */
    private fun doInit() {
        viewModelScope.launch(Dispatchers.Default) {
            val workout = runner.restoreState()

            _isPaused.value = workout.pauseTime != null
            startUpdatingIfNeeded()
            updateCurrentTasks()
            updateTotalResults()
        }
    }

    private val _isPaused = MutableStateFlow(false)
    val isPaused = _isPaused.asStateFlow()

    val elementHeightToWidthRatio = 0.25f

    /**
     * Count of elements currently showing in sheet
     */
    private val _elementsInSheet = MutableStateFlow(0)
    val elementsInSheet: StateFlow<Int> = _elementsInSheet.asStateFlow()

    private val _secondsDuration = MutableStateFlow(0L)
    val secondsDuration: StateFlow<Long> = _secondsDuration.asStateFlow()

    /**
     * _state is replaced wholesale by updateState and read back by the index, requirement and
     * scroll helpers below, so it is always the view's copy of the runner state.
     */
    private val _state = MutableStateFlow(WorkoutState())
    val state: StateFlow<WorkoutState> = _state.asStateFlow()
    /**
     * Totals of the whole run come from the runner, and totals of the current top-level task come
     * from _state. updateTotalResults recalculates both after edits and refreshes.
     */
    private val _currentTotalResults = MutableStateFlow(Values())
    private val _currentSubtaskTotalResults = MutableStateFlow(Values())

    val currentTotalResults: StateFlow<Values> = _currentTotalResults.asStateFlow()
    val currentSubtaskTotalResults: StateFlow<Values> = _currentSubtaskTotalResults.asStateFlow()

    /**
     * Maps the running workout to its cached entity through the tag. If the cache has no workout
     * with that tag, ElementId.empty() is returned instead.
     */
    fun runningWorkoutId(): ElementId {
         return ClientCachingDataService.getWorkoutByTag(runner.getRunningWorkout().id.tag)?.id ?: ElementId.empty()
    }

    fun currentIndexIgnoringRests(): Int {
        return toIndexIgnoringRests(_state.value.index.top)
    }

    fun toIndexIgnoringRests(index: Int): Int {
        return runner.getRunningWorkout().toIndexIgnoringRests(index)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    var sheetValue: SheetValue = SheetValue.PartiallyExpanded

    private val _showMainPart = MutableStateFlow(true)
    val showMainPart = _showMainPart.asStateFlow()

    /**
     * Holds the single snapshotFlow collector of the task pager and the pager itself. The atomics
     * let registerPageChangeListener swap them from composition while Default coroutines read
     * them.
     */
    private var pageChangeListener = atomic<Job?>(null)
    private var taskViewPager = atomic<PagerState?>(null)
    
    private val scrollLock = Any()
    private var scrollingToTask: Int = -1  // Do not change directly, use functions of private val scrollLock
    private val scrollScope = CoroutineScope(getMonotonicCoroutineContext())
        
    private val _showBackButton = MutableStateFlow(false)
    val showBackButton = _showBackButton.asStateFlow()

    private val _mainStageDurationSeconds = MutableStateFlow(0L)
    private val _stageDurationSeconds = MutableStateFlow(0L)
    val mainStageDurationSeconds = _mainStageDurationSeconds.asStateFlow()
    val stageDurationSeconds = _stageDurationSeconds.asStateFlow()

    /**
     * A non-null value is a snapshot of the state taken when finishing a task or a set was
     * initiated. It stays until stopTaskFinishing or stopSetFinishing clears it.
     */
    private val _taskToFinish = MutableStateFlow<WorkoutState?>(null)
    val taskToFinish = _taskToFinish.asStateFlow()
    private val _setToFinish = MutableStateFlow<WorkoutState?>(null)
    val setToFinish = _setToFinish.asStateFlow()

    // Flows for the Top App Bar menu
    private val _keepScreenOn = MutableStateFlow(persistentState.keepScreenOn)
    val keepScreenOn = _keepScreenOn.asStateFlow()
    private val _playExerciseVideo = MutableStateFlow(persistentState.playVideoDuringWorkout)
    val playExerciseVideo = _playExerciseVideo.asStateFlow()

    // Controls visibility of Settings and Statistics menu sheets
    private val _showSettings = MutableStateFlow(false)
    val showSettings = _showSettings.asStateFlow()
    private val _showStatistics = MutableStateFlow(false)
    val showStatistics = _showStatistics.asStateFlow()

    /**
     * Both values start from persistentState and are re-read from it by loadSettings on each
     * start. The setters near the end of the class change only the flows.
     */
    private val _buttonTimerMode = MutableStateFlow(persistentState.buttonTimerMode)
    var buttonTimerMode: StateFlow<TimerMode> = _buttonTimerMode.asStateFlow()
    private val _showSupersetTimer = MutableStateFlow(persistentState.showSupersetTimer)
    val showSupersetTimer = _showSupersetTimer.asStateFlow()

    /**
     * DISTANT_PAST makes the first throttle check in reportAboutWorkoutIfNeeded pass. reportMutex
     * guards only the reads and writes of lastReportTry.
     */
    var lastReportTry: Instant = Instant.DISTANT_PAST
    val reportMutex = Mutex()

    // Runs after all properties above are initialized
    init {
        run {
            try {
                doInit()
            } catch (e: Exception) {
                Logger.e("WorkoutRunViewModel init error: $e")
            }
        }
    }

    /**
     * The value is only persisted; no flow mirrors it.
     */
    fun setAutoFinish(autoFinish: Boolean) {
        persistentState.autoFinishOnTimeout = autoFinish
    }

    /** Applies the keep screen on setting */
    fun applyKeepScreenOn(keepScreenOn: Boolean) {
        // In one Main coroutine the setting is persisted first, then published to the flow, then
        // applied.
        viewModelScope.launch(Dispatchers.Main) {
            persistentState.keepScreenOn = keepScreenOn
            _keepScreenOn.value = keepScreenOn
            keepScreenOn(keepScreenOn)
        }
    }



    fun setSaveSetSubresults(saveSubresults: Boolean) {
        // The runner's state is not returned here, so updateState() reads it back through
        // runner.getState().
        viewModelScope.launch(Dispatchers.Default) {
            runner.setSaveSetSubresults(saveSubresults)
            updateState()
        }
    }

    /**
     * Structure edits follow one pattern: the runner applies the change and returns the new state,
     * and updateState publishes it. updateElementsView then refreshes tasks and totals, or
     * advances the stage if the change completed it.
     */
    fun addTask(position: Int, element: ElementTask) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.addTask(position, element)
            updateState(state)
            updateElementsView()
        }
    }

    fun addTask(position: Int, child: Int, element: ElementTask) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.addTask(position, child, element)
            updateState(state)
            updateElementsView()
        }
    }

    fun deleteTask(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.deleteTask(position)
            updateState(state)
            updateElementsView()
        }
    }

    fun deleteTask(position: Int, child: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.deleteTask(position, child)
            updateState(state)
            updateElementsView()
        }
    }

    fun setTaskExercise(position: Int, exercise: Exercise) {
        viewModelScope.launch(Dispatchers.Default) {
            // A missing position ends the coroutine silently. Otherwise the exercise swap is
            // applied through editTask, which launches its own coroutine.
            val task = runner.getTaskAtPosition(position)?: return@launch
            val newTask = task.copyWithExercise(exercise)
            editTask(position, newTask)
        }
    }

    fun setTaskExercise(position: Int, child: Int, exercise: Exercise) {
        viewModelScope.launch(Dispatchers.Default) {
            val workElement = runner.getTaskAtPosition(position)?: return@launch
            // An out-of-range child index is ignored through getOrNull.
            val task = workElement.stages.getOrNull(child) ?: return@launch
            val newTask = task.copyWithExercise(exercise)
            editTask(position, child, newTask)
        }
    }

    /**
     * Set new task to the position
     */
    fun editTask(position: Int, task: ElementTask) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.updateTask(position, task)
            updateState(state)
            updateElementsView()
        }
    }

    fun editTask(position: Int, child: Int, task: ElementTask) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.updateTask(position, child, task)
            updateState(state)
            updateElementsView()
        }
    }


    /**
     * Result edits refresh only the state and the totals; updateElementsView is not called, so no
     * stage advance or next-task scroll follows.
     */
    fun editTaskResult(position: Int, result: Values) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.editTaskResult(position, result)
            updateState(state)
            updateTotalResults()
        }
    }

    fun editTaskResult(position: Int, child: Int, result: Values) {
        viewModelScope.launch {
            editChildTaskResult(position, child, result)
        }
    }

    /**
     * Suspending variant, so a caller can wait until the child result, the state and the totals
     * are all updated. The runner's return value is not kept, and the state is read back with
     * updateState().
     */
    suspend fun editChildTaskResult(position: Int, child: Int, result: Values) {
        withContext(Dispatchers.Default) {
            runner.editTaskResult(position, child, result)
            updateState()
            updateTotalResults()
        }
    }

    fun copyTask(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            updateState(runner.copyTask(position))
            updateElementsView()
        }
    }

    fun copyTask(position: Int, child: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            updateState(runner.copyTask(position, child))
            updateElementsView()
        }
    }

    /**
     * The runner must start before its start time, pause time and results are read. Settings are
     * then reloaded on Main, and only after that is the listener registered through
     * startUpdatingIfNeeded.
     */
    suspend fun start(workout: Workout, stage: WorkoutStage) {
        withContext(Dispatchers.Default) {
            runner.start(workout, stage)
            val runningWorkout = runner.getRunningWorkout()
            _secondsDuration.value = DateTimeUtils.secondsPassedFrom(runner.getStartTime())
            _isPaused.value = runningWorkout.pauseTime != null
            updateState()
            _currentTotalResults.value = runner.getAccumulatedResults()
        }
        loadSettings()
        startUpdatingIfNeeded()
    }

    private suspend fun loadSettings() {
        withContext(Dispatchers.Main) {
            _keepScreenOn.value = persistentState.keepScreenOn
            _playExerciseVideo.value = persistentState.playVideoDuringWorkout
            _buttonTimerMode.value = persistentState.buttonTimerMode
            _showSupersetTimer.value = persistentState.showSupersetTimer
        }
    }

    /**
     * This call runs on the caller's thread, unlike the coroutine-based mutations here.
     */
    fun skipCountdown() {
        updateState(runner.skipCountdown())
    }

    fun stop() {
        // The runner stops before this returns, so the page shown next finds no running workout;
        // the on-Main stop step follows, and the listener is unregistered after it.
        runner.stop()
        viewModelScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                releaseScreenOn()
            }
            runner.unregisterListener()
            stopForViews()
        }
    }

    /**
     * Stops the runner and resets the view flows to idle values. It does not run the screen-on
     * release and listener unregistration that stop performs.
     */
    fun stopWithoutSaving() {
        runner.stop()
        viewModelScope.launch(Dispatchers.Default) {
            stopForViews()
        }
    }

    /**
     * Idle values are: not paused, an empty WorkoutState with a non-animated scroll, and all three
     * durations at zero.
     */
    private suspend fun stopForViews() = withContext(Dispatchers.Default) {
        _isPaused.value = false
        updateState(WorkoutState(), false)
        _secondsDuration.value = 0L
        _mainStageDurationSeconds.value = 0L
        _stageDurationSeconds.value = 0L
    }

    /**
     * Skipped when the runner is not running, so no listener is registered unless a workout is
     * active.
     */
    private suspend fun startUpdatingIfNeeded() = withContext(Dispatchers.Default) {
        if (checkIsRunning()) {
            updateCurrentTasks()
            startUpdateThread()
        }
    }

    /**
     * key(state) creates a fresh LazyListState, starting at nextTaskIndex(), each time the state
     * changes. The LaunchedEffect keyed on that list state hands it and the page count to the
     * model. It starts mainPagerStateAction in viewModelScope, so that coroutine is not cancelled
     * when the effect leaves composition.
     */
    @Composable
    fun rememberMainPagerState(state: WorkoutState): LazyListState {
        val pagerState = key(state) {
            rememberLazyListState(nextTaskIndex())
        }
        // Also, remember state in a separate block
        LaunchedEffect(pagerState) {
            this@WorkoutRunViewModel.pagerState = pagerState
            pageCount = state.tasks.current.size

            viewModelScope.launch {
                mainPagerStateAction(pagerState)
            }
        }
        return pagerState
    }

    /**
     * Same scheme as rememberMainPagerState, for the superset list. It starts at nextTaskInSet()
     * and counts the children of the top-level task.
     */
    @Composable
    fun rememberSetPagerState(state: WorkoutState): LazyListState {
        val setPagerState = key(state) {
            rememberLazyListState(nextTaskInSet())
        }
        // Also, remember state in a separate block
        LaunchedEffect(setPagerState) {
            this@WorkoutRunViewModel.setPagerState = setPagerState
            setPageCount = state.topLevel.size
            viewModelScope.launch {
                setPagerStateAction(setPagerState)
            }
        }
        return setPagerState
    }

    /**
     * onTaskUpdated triggers a full refresh with scrolling whatever the position, and
     * onWorkoutFinished only logs.
     */
    private fun startUpdateThread() {
        runner.registerListener(object: WorkoutRunnerListener {
            override fun onTick() {
                onTickListener()
            }

            override fun onTaskUpdated(position: TaskIndex) {
                updateCurrentElementAsync()
            }

            override fun onWorkoutFinished() {
                Logger.w { "onWorkoutFinished" }
            }
        })
        runner.startUpdatingIfNeeded()
    }

    /**
     * Each tick reads the runner state, publishes the pause flag and total duration, and refreshes
     * tasks when the state differs. While paused the tick stops there, so both stage timers keep
     * their last values.
     */
    private fun onTickListener() {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.getState()
            _isPaused.value = state.pauseTime != null

            val oldTasksDuration = _secondsDuration.value
            _secondsDuration.value = WorkoutRunner.getSecondsDuration()

            if (!state.isTheSame(_state.value)) {
                Logger.d { "onTickListener. Updating to new state" }

                updateCurrentTasks()
            }
            if (_isPaused.value) {
                return@launch
            }

            // Both stage timers need a start date. A task without one ends the tick early, which
            // also skips the scroll check and the report.
            val elementStartDate = _state.value.topLevel.state.date ?: return@launch
            _mainStageDurationSeconds.value = DateTimeUtils.secondsPassedFrom(elementStartDate)

            val stageStartDate = _state.value.current.state.date ?: return@launch
            _stageDurationSeconds.value = DateTimeUtils.secondsPassedFrom(stageStartDate)

            // Check if duration has updated
            val inForeground = AppLifecycleTracker.isAppInForeground.value
            // Scroll correction runs only in the foreground and only on ticks where the total
            // duration value changed since the previous tick.
            if (inForeground && oldTasksDuration != _secondsDuration.value) {
                ensureTaskScrolled()
            }

            reportAboutWorkoutIfNeeded()
        }
    }

    /**
     * The last attempt time is compared with AppState.reportFrequency and moved forward in the
     * same critical section. Of two ticks racing past the interval, only one reports.
     */
    private suspend fun reportAboutWorkoutIfNeeded() {
        withContext(Dispatchers.Default) {
            // Only the timestamp check is guarded; the report itself runs outside the lock
            val needReport = reportMutex.withLock {
                if (DateTimeUtils.nowUtc() - lastReportTry >= AppState.reportFrequency) {
                    lastReportTry = DateTimeUtils.nowUtc()
                    true
                } else {
                    false
                }
            }
            if (needReport) {
                reportAboutWorkout()
            }
        }
    }

    /**
     * Failures are logged and swallowed so a failed report does not end the tick coroutine. The
     * next attempt waits for the next throttle window, since the time was already stamped.
     */
    private suspend fun tryReport(session: WorkoutSessionInfo) {
        withContext(Dispatchers.IO) {
            try {
                apiClient.reportRunningSession(session)
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to report status" }
            }
        }
    }

    fun runningWorkoutStage(): WorkoutStage = runner.getRunningWorkout().stage

    fun currentRequirements(): Requirements = _state.value.topLevel.currentStageRequirements()

    /**
     * An index at or past the end of the current stage's tasks yields empty Requirements instead
     * of reading the list.
     */
    fun requirements(index: Int): Requirements {
        val tasks = runner.getRunningWorkout().getCurrentStageTasks()
        return if (tasks.size <= index) {
            Requirements()
        } else {
            tasks[index].currentStageRequirements()
        }
    }

    fun topLevelRequirements(): Requirements = _state.value.topLevel.requirements

    private fun checkIsRunning() = runner.isRunning()

    fun getAccumulatedResults() = runner.getAccumulatedResults()

    fun getCurrentResults(): List<ElementResult> = runner.getCurrentResults(dataService)

    fun getResults(): List<ElementResult> = runner.getResults(dataService)

    /**
     * Returns the tasks after the current top-level one. For example, 5 tasks with index.top 2
     * give the sublist from 3 until 5, which is two tasks; top 4 or later gives an empty list.
     */
    fun getRemainedTasks(): List<ElementTask> {
        val tasks = runner.getRunningWorkout().getCurrentStageTasks()
        val start = _state.value.index.top + 1
        return if (tasks.size > start) {
            runner.getRunningWorkout().getCurrentStageTasks().subList(start, tasks.size)
        } else {
            listOf()
        }
    }

    /**
     * Completes the current task now with its automatic results and advances. Through
     * setResultWithUiUpdate it also clears the pending task finish and refreshes the views.
     */
    fun fastMoveToNextElementWithUiUpdate() {
        val state = _state.value

        setResultWithUiUpdate(
            state.index,
            DateTimeUtils.nowUtc(),
            state.currentAutoResults,
            moveToNext = true,
        )
    }

    internal suspend fun fastMoveToNextElement() {
        val state = _state.value

        setResult(
            state.index,
            DateTimeUtils.nowUtc(),
            state.currentAutoResults,
            moveToNext = true,
        )
    }

    /**
     * Snapshots the current state as the task awaiting completion. It stays set until
     * stopTaskFinishing clears it, which setResultWithUiUpdate also does.
     */
    fun initiateCurrentTaskToFinish() {
        viewModelScope.launch(Dispatchers.Default) {
            _taskToFinish.value = _state.value
        }

    }

    fun initiateCurrentSetFinish() {
        viewModelScope.launch(Dispatchers.Default) {
            _setToFinish.value = _state.value
        }
    }

    /**
     * The pending set finish is cleared before the result is stored. The views are refreshed
     * afterwards, and scrolled to the next task only when moving to the next one.
     */
    fun setTopLevelResultWithUiUpdate(index: Int, result: Values, moveToNext: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            stopSetFinishing()
            setTopLevelResult(index, result, moveToNext)
            updateElementsView(moveToNext)
        }
    }

    /**
     * Stores the result and publishes the state with an animated scroll. It skips
     * updateElementsView, so stage advance and totals are not refreshed here.
     */
    fun setTopLevelResultAsync(index: Int, result: Values, moveToNext: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            setTopLevelResult(index, result, moveToNext)
        }
    }

    private suspend fun setTopLevelResult(index: Int, result: Values, moveToNext: Boolean) {
        withContext(Dispatchers.Default) {
            updateState(runner.setTopLevelResult(index, result, moveToNext), scrollAnimated = true)
        }
    }

    fun setResultWithUiUpdate(
        taskIndex: TaskIndex,
        end: Instant,
        values: Values,
        moveToNext: Boolean
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            setResult(taskIndex, end, values, moveToNext)
            // Here the pending task finish is cleared after the result is stored, whereas the set
            // variant clears before.
            stopTaskFinishing()
            updateElementsView(moveToNext)
        }
    }

    fun stopTaskFinishing() {
        _taskToFinish.value = null
    }

    fun stopSetFinishing() {
        _setToFinish.value = null
    }

    fun setResultAsync(
        taskIndex: TaskIndex,
        end: Instant,
        values: Values,
        moveToNext: Boolean
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            setResult(taskIndex, end, values, moveToNext)
        }
    }

    /**
     * Every task result path ends here. The runner records the result with its end time and
     * returns the new state, which is published with an animated scroll.
     */
    private suspend fun setResult(
        taskIndex: TaskIndex,
        end: Instant,
        values: Values,
        moveToNext: Boolean
    ) {
        withContext(Dispatchers.Default) {
            val state = runner.setResult(taskIndex, end, values, moveToNext)
            updateState(state, true)
        }
    }

    /**
     * goBack runs only when the runner reports the workout finished; otherwise nothing changes.
     */
    fun returnFromSave() {
        if (runner.isFinished())
            goBack()
    }

    fun resetCurrentTask() {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.resetCurrentTask()
            updateState(state)
            updateElementsView()
        }
    }

    /**
     * Acts only while the current task is a rest. The new time is the current time requirement
     * plus time, clamped at zero; for example, 30000 with time -45000 gives -15000, which becomes
     * 0.
     */
    fun addRestTime(time: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val baseState = _state.value
            val topLevel = baseState.topLevel
            val current = baseState.current
            if (current.element.type != ElementType.Rest) return@launch
            val newTimeMillis = (current.requirements.timeOrZero + time)
                .coerceAtLeast(0)
            val newRequirements = current
                .requirements
                .values()
                .toMutableList()
            // Every existing Time entry is removed before the new one is appended, so exactly one
            // Time requirement remains.
            newRequirements.removeAll {
                it.type == MeasurementType.Time
            }
            newRequirements.add(Requirement(MeasurementType.Time, newTimeMillis.toString()))
            val updatedCurrent = current.copyWithRequirements(Requirements(newRequirements))

            // A rest at top level is its own current task, so the top index alone addresses it.
            // Inside a set, the child index is also needed.
            val state = if (topLevel == current) {
                runner.updateTask(baseState.index.top, updatedCurrent)
            } else {
                runner.updateTask(
                    baseState.index.top,
                    baseState.index.child,
                    updatedCurrent
                )
            }
            updateState(state)
            updateElementsView()
        }
    }

    fun resetCurrentResults() {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.resetCurrentResults()
            updateState(state)
            updateElementsView()
        }
    }

    fun goBack() {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.goBack()
            updateState(state)
            updateElementsView()
        }
    }

    fun getStartTime(): Instant {
        return runner.getStartTime()
    }

    fun updateCurrentElementAsync() {
        viewModelScope.launch(Dispatchers.Default) {
            updateElementsView(true)
        }
    }

    /**
     * Does nothing once the workout finished. If the runner reports the stage complete, control
     * passes to goToNextStage, which later calls back here with scrolling. Otherwise tasks and
     * totals are refreshed and, when requested, the next task is shown.
     */
    internal suspend fun updateElementsView(scrollToTask: Boolean = false) {
        if (state.value.stage == WorkoutStage.Finished) return
        withContext(Dispatchers.Default) {
            if (runner.isStageFinished()) {
                goToNextStage()
                return@withContext
            }
            updateCurrentTasks()
            if (scrollToTask) showNextStage()
        }
    }

    /**
     * Publishes the runner state with an animated scroll, then recomputes totals. The order
     * matters because the subtask totals are read from the newly published state.
     */
    private suspend fun updateCurrentTasks() = withContext(Dispatchers.Default) {
        updateState(true)
        updateTotalResults()
    }

    private suspend fun updateTotalResults() = withContext(Dispatchers.Default) {
        _currentSubtaskTotalResults.value = state.value.topLevel.currentResults()
        _currentTotalResults.value = runner.getAccumulatedResults()
    }

    /**
     * Advancing can land on a stage the runner already considers finished, so the loop advances
     * until it reaches an unfinished stage or Finished. Tasks are refreshed in both cases, but the
     * next-task scroll happens only for an unfinished workout.
     */
    fun goToNextStage() {
        viewModelScope.launch(Dispatchers.Default) {
            // skip stages that are already finished
            var state = runner.goToNextStage()
            while (runner.isStageFinished() && state.stage != WorkoutStage.Finished) {
                state = runner.goToNextStage()
            }
            updateCurrentTasks()
            if (state.stage != WorkoutStage.Finished) {
                updateElementsView(true)
            }
        }
    }

    /**
     * The runner owns the pause. isPaused here follows on the next tick or refresh.
     */
    fun pauseOrResume() {
        runner.pauseOrResume()
    }

    fun showMainPart(value: Boolean) {
        _showMainPart.value = value
        checkIfNeededToShowBackButton()
    }

    fun checkIfNeededToShowBackButton() {
        viewModelScope.launch(Dispatchers.Default) {
            checkTaskListsState()
        }
    }

    /**
     * Starts an animated scroll. A second later it checks that the pager reached the current task
     * and scrolls again if not.
     */
    private suspend fun scrollTaskViewToCurrentElement() {
        scrollToTaskAnimated(_state.value.tasks.current.plainIndex)
        ensureTaskScrolled(1000L)
    }

    private suspend fun ensureTaskScrolled(delayMillis: Long = 0L) = withContext(Dispatchers.Default) {
        delay(delayMillis)
        val task = _state.value.tasks.current.plainIndex
        if (taskViewPager.value?.currentPage != task) {
            scrollToTaskAnimated(task)
        }
        checkTaskListsState()
    }

    /**
     * A list scrolled past its end is pulled back to the size; for example, 3 tasks with first
     * visible item 5 scroll to 3. The back button shows if either list is away from its expected
     * item.
     */
    private suspend fun checkTaskListsState() {
        if (!isMainListShowedProperly()) {
            scrollToItem(lastItemIndexInMainList())
        }
        if (!isSupersetListShowedProperly()) {
            scrollToItemInSet(lastItemIndexInSetList())
        }
        _showBackButton.value = checkIfNeedShowMainBackButton() || checkIfNeedShowSetBackButton()
    }

    private fun isMainListShowedProperly(): Boolean {
        return isListShowedProperly(pagerState, lastItemIndexInMainList())
    }

    private fun isSupersetListShowedProperly(): Boolean {
        return isListShowedProperly(setPagerState, lastItemIndexInSetList())
    }

    /**
     * A missing list state or a zero lastIndex counts as shown properly. Otherwise the first
     * visible item must not be past lastIndex; lastIndex 3 accepts 3 but not 4.
     */
    private fun isListShowedProperly(state: LazyListState?, lastIndex: Int): Boolean {
        if (lastIndex == 0) return true
        if (state == null) return true
        return state.firstVisibleItemIndex <= lastIndex
    }

    /**
     * True when the main list's first visible item differs from nextTaskIndex(), the position
     * showNextStage scrolls it to.
     */
    private fun checkIfNeedShowMainBackButton(): Boolean {
        if (_state.value.tasks.current.list.isEmpty()) return false
        val pagerState = pagerState ?: return false
        return nextTaskIndex() != pagerState.firstVisibleItemIndex
    }

    /**
     * Only a top-level exercises set can need the set back button. While the main part is shown it
     * is always requested; otherwise it is requested only if the set list moved off the next
     * child.
     */
    private fun checkIfNeedShowSetBackButton(): Boolean {
        val setPagerState = setPagerState ?: return false
        if (!_state.value.topLevel.isExercisesSet()) return false
        if (_showMainPart.value) return true
        return nextTaskInSet() != setPagerState.firstVisibleItemIndex
    }

    /**
     * getAndSet swaps in the new collector and cancels the previous one, so only the latest pager
     * is followed.
     */
    fun registerPageChangeListener(pagerState: PagerState) {
        taskViewPager.value = pagerState
        pageChangeListener.getAndSet(viewModelScope.launch {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onPageChanged(page)
            }
        })?.cancel()
    }

    /**
     * Only single-page moves from a valid current task count as swipes. With 5 tasks and current
     * 2, page 3 or page 1 triggers onPageChangedAction and page 4 is ignored. While a different
     * programmatic target is registered, canScrollTo rejects the page.
     */
    private fun onPageChanged(page: Int) {
        val state = state.value
        if (!canScrollTo(page)) return
        val size = state.tasks.current.plainSize
        val task = state.tasks.current.plainIndex
        if (task != page && task >= 0 && task < size && page <= size && abs(page - task) <= 1)
            viewModelScope.launch(Dispatchers.Default) {
                // the user swiped one page forward or back
                onPageChangedAction(page, state)
            }
    }

    private suspend fun scrollPagersToCurrent() {
        val top = _state.value.index.top
        scrollToItem(top)
        val child = _state.value.index.child
        scrollToItemInSet(child)
    }

    /**
     * Pages passed during a registered scroll are rejected. Reaching the target clears the
     * registration and is accepted, so the landing page still meets onPageChanged's range checks.
     */
    private fun canScrollTo(page: Int): Boolean {
        synchronized(scrollLock) {
            if (scrollingToTask == -1) return true

            // While a scroll is registered, only its target page may be scrolled to.
            if (scrollingToTask != page) return false

            // Reached the target, so we can continue scrolling.
            scrollingToTask = -1
            return true
        }

    }

    private fun scrollingStopped() {
        synchronized(scrollLock) {
            scrollingToTask = -1
        }
    }

    private fun registerScrollTo(page: Int) {
        synchronized(scrollLock) {
            scrollingToTask = page
        }
    }

    /**
     * Replaces only the top-level task in the view state; the runner is not called. The change
     * still goes through updateState's delayed scroll.
     */
    fun setCurrentTopLevelTask(task: ElementTask) {
        updateState(_state.value.copy(topLevel = task))
    }

    /**
     * The main part is hidden when the current top-level task is an exercises set, so the set list
     * is shown instead; both lists then scroll to their next item.
     */
    suspend fun showNextStage() {
        _showMainPart.value = !_state.value.topLevel.isExercisesSet()

        scrollPagersToNext()
    }

    /**
     * Both overloads funnel here. The state is published immediately, and the scroll runs 100 ms
     * later on viewModelScope, which uses the main dispatcher.
     */
    internal fun updateState(state: WorkoutState, scrollAnimated: Boolean = false) {
        _state.value = state
        viewModelScope.launch {
            // The task is read after the delay, so if the state changes again in between, the
            // latest task is the one scrolled to.
            delay(100)
            updateScrollPosition(scrollAnimated)
        }
    }

    /**
     * An animated update goes through the pager animation plus the one-second verification.
     * Otherwise the pager jumps directly.
     */
    private suspend fun updateScrollPosition(scrollAnimated: Boolean) {
        if (scrollAnimated) {
            scrollTaskViewToCurrentElement()
        } else {
            scrollToTask(_state.value.tasks.current.plainIndex)
        }
    }

    /**
     * Reads the state from the runner. It is used where a runner call returns nothing or its
     * result is not kept.
     */
    private fun updateState(scrollAnimated: Boolean = false) {
        updateState(runner.getState(), scrollAnimated)
    }

    val location: Location?
        get() = runner.getRunningWorkout().location

    /**
     * Returns without detecting when auto-detection is off, nothing is running, or a location is
     * already set. On success the fix is matched to the closest known session location or kept as
     * current, stored on the runner, and reported without waiting for the throttle interval.
     */
    suspend fun detectLocationIfEnabled() {
        if (withContext(Dispatchers.Default) {
                !persistentState.locationAutoDetect
                        || !checkIsRunning()
                        || location != null
            })
            return

        LocationUtils.detectLocation({
            val ourLocation = it.closestOrCurrent(data.sessions.locations.value)
            runner.setLocation(ourLocation)
            viewModelScope.launch {
                reportAboutWorkout()
            }
        }, {
            // Detection errors are ignored.
        })
    }

    /**
     * Returns the size rather than the last index, which is one past the final item: 4 tasks give
     * 4.
     */
    private fun lastItemIndexInMainList(): Int {
        return _state.value.tasks.current.list.size
    }

    /**
     * The attempt time is stamped first, so the throttle also counts reports started from
     * detectLocationIfEnabled. Local users get the stamp but send nothing. The session goes out as
     * private with an empty SharedLocation.
     */
    private suspend fun reportAboutWorkout() {
        withContext(Dispatchers.Default) {
            reportMutex.withLock { lastReportTry = DateTimeUtils.nowUtc() }

            val currentUser = UserService.currentUser()
            if (currentUser.isLocal) {
                return@withContext
            }

            val workout = runner.getRunningWorkout()
            val info = with(WorkoutSessionInfo) { workout.toInfo(
                currentUser,
                Visibility.Private,
                SharedLocation(),
                dataService
            ) }

            tryReport(info)
        }
    }

    fun requestToShowNextStage() {
        viewModelScope.launch(Dispatchers.Default) {
            showNextStage()
        }
    }

    private suspend fun scrollPagersToNext() {
        scrollToNextElement()
        scrollToNextInSet()
    }

    /**
     * The index is capped by the pageCount of the last composed main list, so a newer state with
     * more tasks cannot scroll past what that list counted.
     */
    private suspend fun scrollToNextElement() {
        scrollToItem(min(pageCount, nextTaskIndex()))
    }

    /**
     * One past the current top index, capped at the task count. With 4 tasks, top 1 gives 2 and
     * top 3 gives 4; an empty list gives 0.
     */
    private fun nextTaskIndex(): Int {
        val tasks = _state.value.tasks.current
        if (tasks.size == 0) return 0
        return min(_state.value.index.top + 1, tasks.size)
    }

    /**
     * The index is capped by setPageCount from the last composed set list.
     */
    suspend fun scrollToNextInSet() {
        scrollToItemInSet(min(setPageCount, nextTaskInSet()))
    }

    private suspend fun scrollToItem(index: Int) {
        val pagerState = pagerState ?: return
        withContext(Dispatchers.Main) {
            pagerState.scrollToItem(index)
        }
    }

    private suspend fun scrollToItemInSet(index: Int) {
        val setPagerState = setPagerState ?: return
        withContext(Dispatchers.Main) {
            setPagerState.scrollToItem(index)
        }
    }

    /**
     * Capped at the last child index, unlike nextTaskIndex. With 3 children, child 0 gives 1 and
     * child 2 stays 2; an empty top-level task gives 0.
     */
    private fun nextTaskInSet(): Int {
        val setTasks = _state.value.topLevel
        if (setTasks.size == 0) return 0
        return min(_state.value.index.child + 1, setTasks.size - 1)
    }

    private fun lastItemIndexInSetList(): Int {
        return _state.value.topLevel.size
    }

    /**
     * Does nothing if the pager is absent, already on the task, or the task is outside its pages.
     * The registration is not cleared here; canScrollTo clears it when the pager reports the
     * target page.
     */
    private fun scrollToTaskAnimated(task: Int) {
        val pager = taskViewPager.value ?: return
        if (pager.currentPage == task) return
        if (task >= 0 && task < pager.pageCount) {
            // The model learns the target first, so the pages passed on the way are not taken
            // for swipes.
            registerScrollTo(task)
            scrollScope.launch(Dispatchers.Main) {
                // Should be called on main thread
                pager.animateScrollToPage(task, animationSpec = spring(stiffness = 400f))
            }
        }
    }

    /**
     * Non-animated variant: it waits for the jump, swallows any failure through runCatching, and
     * clears the registration itself once done.
     */
    private suspend fun scrollToTask(task: Int) {
        val pager = taskViewPager.value ?: return
        if (pager.currentPage == task) return
        if (task >= 0 && task < pager.pageCount) {
            registerScrollTo(task)
            withContext(Dispatchers.Main) {
                // Should be called on main thread
                runCatching { pager.scrollToPage(task) }
            }
            scrollingStopped()
        }
    }

    fun showSettings(value: Boolean) {
        _showSettings.value = value
    }

    fun showStatistics(value: Boolean) {
        _showStatistics.value = value
    }

    /**
     * If true, video for exercises will be demonstrated.
     */
    fun playExerciseVideo(value: Boolean) {
        // Changes only the flow; loadSettings re-reads the persisted value at the next start.
        _playExerciseVideo.value = value
    }

    /**
     * As with playExerciseVideo, only the flow changes here.
     */
    fun setButtonTimerMode(mode: TimerMode) {
        _buttonTimerMode.value = mode
    }

    fun setShowSupersetTimer(value: Boolean) {
        _showSupersetTimer.value = value
    }

    /**
     * Each element's height is its width times elementHeightToWidthRatio, so the count is the
     * height divided by that. For example, a 400 by 600 dp area gives 400 × 0.25 = 100, and 600 /
     * 100 yields 6 elements, truncated toward zero.
     */
    fun onTasksListSizeDetermined(size: DpSize) {
        val height = size.height.value
        val width = size.width.value * elementHeightToWidthRatio
        _elementsInSheet.value = (height / width).toInt()
    }
}
