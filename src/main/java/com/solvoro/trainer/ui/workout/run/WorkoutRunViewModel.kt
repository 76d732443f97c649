package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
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
import com.solvoro.trainer.ui.utils.getMonotonicCoroutineContext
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

class WorkoutRunViewModel(
    val data: AllDataHolder,
    val dataService: DataService,
    val apiClient: ApiClient,
    private val runner: IWorkoutRunner, // Injected dependency
    private val persistentState: IPersistentState
) : ViewModel() {

    var hintShowed: Boolean = false

    private var pageCount: Int = 0
    private var pagerState: LazyListState? = null
    private var setPageCount: Int = 0
    private var setPagerState: LazyListState? = null

    val iconButtonsSize: Dp = 60.dp
    val tooltips = RunnerTooltips()

    private fun doInit() {
        viewModelScope.launch(Dispatchers.Default) {
            // Restoring runs on Dispatchers.Default, off the main thread, because it is launched
            // in the background from init.
            val workout = runner.restoreState()

            // The workout counts as paused exactly when the restored state carries a pause time.
            // The flow is set before the update calls that follow.
            _isPaused.value = workout.pauseTime != null
            startUpdatingIfNeeded()
            updateCurrentTasks()
            updateTotalResults()
        }
    }

    private val _isPaused = MutableStateFlow(false)
    val isPaused = _isPaused.asStateFlow()

    /**
     * Height is a quarter of the width; for example, an element 400dp wide is 100dp tall.
     */
    val elementHeightToWidthRatio = 0.25f

    /**
     * Count of elements currently showing in sheet
     */
    private val _elementsInSheet = MutableStateFlow(0)
    val elementsInSheet: StateFlow<Int> = _elementsInSheet.asStateFlow()

    private val _secondsDuration = MutableStateFlow(0L)
    val secondsDuration: StateFlow<Long> = _secondsDuration.asStateFlow()

    private val _state = MutableStateFlow(WorkoutState())
    val state: StateFlow<WorkoutState> = _state.asStateFlow()
    private val _currentTotalResults = MutableStateFlow(Values())
    private val _currentSubtaskTotalResults = MutableStateFlow(Values())

    val currentTotalResults: StateFlow<Values> = _currentTotalResults.asStateFlow()
    val currentSubtaskTotalResults: StateFlow<Values> = _currentSubtaskTotalResults.asStateFlow()

    fun runningWorkoutId(): ElementId {
         // The workout is looked up in the cache by its tag. When nothing is cached for that tag,
         // the result is ElementId.empty() rather than null.
         return ClientCachingDataService.getWorkoutByTag(runner.runningWorkout.id.tag)?.id ?: ElementId.empty()
    }

    fun currentIndexIgnoringRests(): Int {
        // index.top counts rest entries too. The runner maps it to a position that skips them.
        return toIndexIgnoringRests(_state.value.index.top)
    }

    fun toIndexIgnoringRests(index: Int): Int {
        return runner.runningWorkout.toIndexIgnoringRests(index)
    }

    var sheetValue: SheetValue = SheetValue.PartiallyExpanded

    private val _showMainPart = MutableStateFlow(true)
    val showMainPart = _showMainPart.asStateFlow()

    /**
     * These are held in atomics so the job and pager can be read and replaced from different
     * coroutines without taking scrollLock.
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

    private val _buttonTimerMode = MutableStateFlow(persistentState.buttonTimerMode)
    var buttonTimerMode: StateFlow<TimerMode> = _buttonTimerMode.asStateFlow()
    private val _showSupersetTimer = MutableStateFlow(persistentState.showSupersetTimer)
    val showSupersetTimer = _showSupersetTimer.asStateFlow()

    /**
     * DISTANT_PAST means no report attempt has been recorded yet.
     */
    var lastReportTry: Instant = Instant.DISTANT_PAST
    val reportMutex = Mutex()

    // Runs after all properties above are initialized
    init {
        run {
            try {
                // The catch only covers starting the coroutine. launch returns at once, so a
                // failure inside restoreState or the updates is not caught here and goes to
                // viewModelScope instead.
                doInit()
            } catch (e: Exception) {
                Logger.e("WorkoutRunViewModel init error: $e")
            }
        }
    }

    fun setAutoFinish(autoFinish: Boolean) {
        // This setting is only written to persistentState; no flow mirrors it, so observers here
        // are not notified.
        persistentState.autoFinishOnTimeout = autoFinish
    }

    /** Applies the keep screen on setting */
    fun applyKeepScreenOn(keepScreenOn: Boolean) {
        // The setting is persisted first, then published, then applied to the screen, all on Main.
        viewModelScope.launch(Dispatchers.Main) {
            persistentState.keepScreenOn = keepScreenOn
            _keepScreenOn.value = keepScreenOn
            keepScreenOn(keepScreenOn)
        }
    }

}
