package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.WorkoutState
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.abs

class WorkoutRunViewModel: ViewModel() {
    private lateinit var _state: MutableStateFlow<WorkoutState>
    lateinit var state: StateFlow<WorkoutState>
    private set
    private lateinit var _currentTotalResults: MutableStateFlow<Values>
    private lateinit var _currentSubtaskTotalResults: MutableStateFlow<Values>
    private lateinit var runner: IWorkoutRunner
    private var pagerState: LazyListState? = null
    private var setPagerState: LazyListState? = null
    private lateinit var _showMainPart: MutableStateFlow<Boolean>
    private lateinit var showMainPart: StateFlow<Boolean>
    private val pageChangeListener = atomic(null as Job?)
    private val taskViewPager = atomic(null as PagerState?)
    private val _showBackButton = MutableStateFlow(false)

    private suspend fun updateElementsView(scrollToTask: Boolean = false) {
        // Once the workout is Finished, nothing is refreshed or scrolled.
        if (state.value.stage == WorkoutStage.Finished) return
        withContext(Dispatchers.Default) {
            // A finished stage moves on to the next stage instead of refreshing the current tasks.
            if (runner.isStageFinished) {
                goToNextStage()
                return@withContext
            }
            updateCurrentTasks()
            if (scrollToTask) showNextStage()
        }
    }

    private suspend fun updateCurrentTasks() = withContext(Dispatchers.Default) {
        // The totals read state.value.topLevel, so they are computed after updateState.
        updateState(true)
        updateTotalResults()
    }

    private suspend fun updateTotalResults() = withContext(Dispatchers.Default) {
        _currentSubtaskTotalResults.value = state.value.topLevel.currentResults()
        _currentTotalResults.value = runner.getAccumulatedResults()
    }

    fun goToNextStage() {
        viewModelScope.launch(Dispatchers.Default) {
            // skip stages that are already finished
            var state = runner.goToNextStage()
            // Keeps advancing past stages the runner already reports finished, but stops at
            // Finished so the loop ends.
            while (runner.isStageFinished && state.stage != WorkoutStage.Finished) {
                state = runner.goToNextStage()
            }
            updateCurrentTasks()
            if (state.stage != WorkoutStage.Finished) {
                updateElementsView(true)
            }
        }
    }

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

    private suspend fun scrollTaskViewToCurrentElement() {
        scrollToTaskAnimated(_state.value.tasks.current.plainIndex)
        // After the animated scroll, waits one second and scrolls again if the pager did not land
        // on the current task.
        ensureTaskScrolled(1000L)
    }

    private suspend fun ensureTaskScrolled(delayMillis: Long = 0L) = withContext(Dispatchers.Default) {
        delay(delayMillis)
        val task = _state.value.tasks.current.plainIndex
        if (taskViewPager.value?.currentPage != task) {
            scrollToTaskAnimated(task)
        }
    }

    private suspend fun checkTaskListsState() {
        if (!isMainListShowedProperly()) {
            scrollToItem(lastItemIndexInMainList())
        }
        if (!isSupersetListShowedProperly()) {
            scrollToItemInSet(lastItemIndexInSetList())
        }
        // The back button shows if either the main list or the set list is off its expected item.
        _showBackButton.value = checkIfNeedShowMainBackButton() || checkIfNeedShowSetBackButton()
    }

    private fun isMainListShowedProperly(): Boolean {
        return isListShowedProperly(pagerState, lastItemIndexInMainList())
    }

    private fun isSupersetListShowedProperly(): Boolean {
        return isListShowedProperly(setPagerState, lastItemIndexInSetList())
    }

    private fun isListShowedProperly(state: LazyListState?, lastIndex: Int): Boolean {
        // A last index of 0, or no registered list state, counts as shown properly and never
        // triggers a scroll.
        if (lastIndex == 0) return true
        if (state == null) return true
        return state.firstVisibleItemIndex <= lastIndex
    }

    private fun checkIfNeedShowMainBackButton(): Boolean {
        if (_state.value.tasks.current.list.isEmpty()) return false
        val pagerState = pagerState ?: return false
        return nextTaskIndex() != pagerState.firstVisibleItemIndex
    }

    private fun checkIfNeedShowSetBackButton(): Boolean {
        val setPagerState = setPagerState ?: return false
        if (!_state.value.topLevel.isExercisesSet()) return false
        // While the main part is shown, an exercise set always gets the back button.
        if (_showMainPart.value) return true
        return nextTaskInSet() != setPagerState.firstVisibleItemIndex
    }

    fun registerPageChangeListener(pagerState: PagerState) {
        taskViewPager.value = pagerState
        // The new collector is stored before the old one is cancelled, so only one page listener
        // stays active after re-registering with a different pager.
        pageChangeListener.getAndSet(viewModelScope.launch {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onPageChanged(page)
            }
        })?.cancel()
    }

    private fun onPageChanged(page: Int) {
        val state = state.value
        if (!canScrollTo(page)) return
        val size = state.tasks.current.plainSize
        val task = state.tasks.current.plainIndex
        // Only a one-page move from a valid task index counts as a swipe. Task 2 with page 3 moves
        // forward, while page 5 is ignored. A page equal to the size is still accepted.
        if (task != page && task >= 0 && task < size && page <= size && abs(page - task) <= 1)
            viewModelScope.launch(Dispatchers.Default) {
                // the user swiped one page forward or back
                if (page > state.tasks.current.plainIndex) runner.goToNextTask() else runner.goToPreviousTask()
                updateElementsView()
            }
    }

    private suspend fun scrollPagersToCurrent() {
        val top = _state.value.index.top
        scrollToItem(top)
        val child = _state.value.index.child
        scrollToItemInSet(child)
    }
}
