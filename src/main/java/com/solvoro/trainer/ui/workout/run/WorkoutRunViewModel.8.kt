package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.DpSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.min

@OptIn(ExperimentalFoundationApi::class)
class WorkoutRunViewModel(
    private val data: AllDataHolder,
    private val runner: IWorkoutRunner,
    private val persistentState: IPersistentState,
    private val elementHeightToWidthRatio: Float,
) : ViewModel() {

    private val _elementsInSheet = MutableStateFlow(0)

    private var pageCount = 0
    private var pagerState: LazyListState? = null
    private var setPageCount = 0
    private var setPagerState: LazyListState? = null

    private val _state = MutableStateFlow(runner.state)
    private val _showMainPart = MutableStateFlow(true)

    private var taskViewPager: AtomicRef<PagerState?> = atomic(null)

    private val scrollLock = Any()
    private var scrollingToTask = -1
    private val scrollScope = CoroutineScope(Dispatchers.Main)

    /**
     * While a scroll is registered, every other page is refused. Reaching the target clears the
     * registration, so any page is allowed again afterwards.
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

    private val _showSettings = MutableStateFlow(false)
    private val _showStatistics = MutableStateFlow(false)
    private val _playExerciseVideo = MutableStateFlow(false)

    val showSettings: StateFlow<Boolean> = _showSettings.asStateFlow()
    val showStatistics: StateFlow<Boolean> = _showStatistics.asStateFlow()
    val playExerciseVideo: StateFlow<Boolean> = _playExerciseVideo.asStateFlow()

    private val _buttonTimerMode = MutableStateFlow(TimerMode.Rest)
    private val _showSupersetTimer = MutableStateFlow(false)

    fun setCurrentTopLevelTask(task: ElementTask) {
        updateState(_state.value.copy(topLevel = task))
    }

    suspend fun showNextStage() {
        // The main part is shown only when the new top-level task is not an exercises set.
        _showMainPart.value = !_state.value.topLevel.isExercisesSet

        scrollPagersToNext()
    }

    private fun updateState(state: WorkoutState, scrollAnimated: Boolean = false) {
        _state.value = state
        viewModelScope.launch {
            // The top index is read after the delay, so if the state changes again in between, the
            // latest index is the one scrolled to.
            delay(100)
            val top = _state.value.index.top
            if (scrollAnimated)
                scrollToTaskAnimated(top)
            else
                scrollToTask(top)
        }
    }

    private fun updateState(scrollAnimated: Boolean = false) {
        updateState(runner.state, scrollAnimated)
    }

    val location: Location?
        get() = runner.runningWorkout.location

    suspend fun detectLocationIfEnabled() {
        // These checks run off the main thread. Detection is skipped if auto-detect is off, no
        // workout is running, or a location is already set.
        if (withContext(Dispatchers.Default) {
                !persistentState.locationAutoDetect
                        || !checkIsRunning()
                        || location != null
            })
            return

        LocationUtils.detectLocation({
            // The detected position is matched against the known session locations before it is
            // stored on the runner.
            val ourLocation = it.closestOrCurrent(data.sessions.locations.value)
            runner.location = ourLocation
            viewModelScope.launch {
                reportAboutWorkout()
            }
        }, {
            // Detection errors are ignored.
        })
    }

    private fun lastItemIndexInMainList(): Int {
        return _state.value.tasks.current.list.size
    }

    private suspend fun reportAboutWorkout() {
        withContext(Dispatchers.Default) {
            // The try time is recorded before the local-user check, so a skipped report still
            // counts as a try.
            reportMutex.withLock { lastReportTry = DateTimeUtils.nowUtc() }

            val currentUser = UserService.currentUser()
            // Local users are never reported.
            if (currentUser.isLocal) {
                return@withContext
            }

            val workout = runner.runningWorkout
            val info = WorkoutSessionInfo.toInfo(
                workout,
                currentUser,
                Visibility.Private,
                SharedLocation(),
                dataService
            )

            tryReport(info)
        }
    }

    fun requestToShowNextStage() {
        // The work runs on Default. The scrolls switch to Main inside scrollToItem and
        // scrollToItemInSet.
        viewModelScope.launch(Dispatchers.Default) {
            showNextStage()
        }
    }

    private suspend fun scrollPagersToNext() {
        scrollToNextElement()
        scrollToNextInSet()
    }

    private suspend fun scrollToNextElement() {
        scrollToItem(min(pageCount, nextTaskIndex()))
    }

    /**
     * The result can equal tasks.size, one past the last index. For example, with 5 tasks and top
     * 4 the result is 5. The caller also caps it at pageCount.
     */
    private fun nextTaskIndex(): Int {
        val tasks = _state.value.tasks.current
        if (tasks.size == 0) return 0
        return min(_state.value.index.top + 1, tasks.size)
    }

    suspend fun scrollToNextInSet() {
        scrollToItemInSet(min(setPageCount, nextTaskInSet()))
    }

    private suspend fun scrollToItem(index: Int) {
        // Nothing is scrolled until a list state has been attached.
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
     * This is capped at the last valid index. For example, with a set of 4 and child 3 the result
     * stays 3. An empty set gives 0.
     */
    private fun nextTaskInSet(): Int {
        val setTasks = _state.value.topLevel
        if (setTasks.size == 0) return 0
        return min(_state.value.index.child + 1, setTasks.size - 1)
    }

    private fun lastItemIndexInSetList(): Int {
        return _state.value.topLevel.size
    }

    private fun scrollToTaskAnimated(task: Int) {
        val pager = taskViewPager.value ?: return
        if (pager.currentPage == task) return
        // The scroll is skipped when the pager is already on the target or the target is outside 0
        // until pageCount.
        if (task >= 0 && task < pager.pageCount) {
            scrollScope.launch(Dispatchers.Main) {
                // Should be called on main thread
                pager.animateScrollToPage(task)
            }
        }
    }

    private suspend fun scrollToTask(task: Int) {
        val pager = taskViewPager.value ?: return
        if (pager.currentPage == task) return
        if (task >= 0 && task < pager.pageCount) {
            withContext(Dispatchers.Main) {
                // Should be called on main thread
                runCatching { pager.scrollToPage(task) }
            }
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
        _playExerciseVideo.value = value
    }

    fun setButtonTimerMode(mode: TimerMode) {
        _buttonTimerMode.value = mode
    }

    fun setShowSupersetTimer(value: Boolean) {
        _showSupersetTimer.value = value
    }

    /**
     * The width is scaled to an element's height, and the count is truncated. For example, a
     * height of 600 with a width of 100 and a ratio of 1.5 gives 600 / 150 = 4 elements.
     */
    fun onTasksListSizeDetermined(size: DpSize) {
        val height = size.height.value
        val width = size.width.value * elementHeightToWidthRatio
        _elementsInSheet.value = (height / width).toInt()
    }
}
