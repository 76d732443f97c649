package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.ui.core.AppLifecycleTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WorkoutRunViewModel : ViewModel() {
    internal val runner: IWorkoutRunner = WorkoutRunner

    private val _isPaused = MutableStateFlow(false)

    private val _secondsDuration = MutableStateFlow(0L)

    internal val _state = MutableStateFlow(WorkoutState())
    val state: StateFlow<WorkoutState> = _state.asStateFlow()

    private val _mainStageDurationSeconds = MutableStateFlow(0L)

    private val _stageDurationSeconds = MutableStateFlow(0L)

    private var pagerState: LazyListState? = null
    private var pageCount = 0

    private var setPagerState: LazyListState? = null
    private var setPageCount = 0

    /**
     * Puts every flow back to its initial value.
     */
    private suspend fun stopForViews() = withContext(Dispatchers.Default) {
        _isPaused.value = false
        updateState(WorkoutState(), false)
        _secondsDuration.value = 0L
        _mainStageDurationSeconds.value = 0L
        _stageDurationSeconds.value = 0L
    }

    private suspend fun startUpdatingIfNeeded() = withContext(Dispatchers.Default) {
        // The listener is registered only when a workout is already running.
        if (checkIsRunning()) {
            updateCurrentTasks()
            startUpdateThread()
        }
    }

    @Composable
    fun rememberMainPagerState(state: WorkoutState): LazyListState {
        // Keying on state gives a new list state whenever the workout state changes, so the start
        // index comes from nextTaskIndex() again.
        val pagerState = key(state) {
            rememberLazyListState(nextTaskIndex())
        }
        // Also, remember state in a separate block
        LaunchedEffect(pagerState) {
            this@WorkoutRunViewModel.pagerState = pagerState
            // Taken once per list state; it changes only when the keyed state does.
            pageCount = state.tasks.current.size

            // Launched in viewModelScope, so this keeps running when the LaunchedEffect is
            // cancelled by a new key or by leaving composition.
            viewModelScope.launch {
                rememberMainPagerStateEffect(pagerState)
            }
        }
        return pagerState
    }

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
                rememberSetPagerStateEffect(setPagerState)
            }
        }
        return setPagerState
    }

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

    private fun onTickListener() {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.state
            _isPaused.value = state.pauseTime != null

            // Kept before the overwrite so a change in elapsed seconds can be detected below.
            val oldTasksDuration = _secondsDuration.value
            _secondsDuration.value = WorkoutRunner.secondsDuration

            if (!state.isTheSame(_state.value)) {
                Logger.d { "onTickListener. Updating to new state" }

                updateCurrentTasks()
            }
            // While paused, the stage durations keep their last values, and scrolling and
            // reporting are skipped.
            if (_isPaused.value) {
                return@launch
            }

            // With no start date, everything below is skipped for this tick.
            val elementStartDate = _state.value.topLevel.state.date ?: return@launch
            _mainStageDurationSeconds.value = DateTimeUtils.secondsPassedFrom(elementStartDate)

            val stageStartDate = _state.value.current.state.date ?: return@launch
            _stageDurationSeconds.value = DateTimeUtils.secondsPassedFrom(stageStartDate)

            // Check if duration has updated
            val inForeground = AppLifecycleTracker.isAppInForeground().value
            // Scrolls at most once per change in elapsed seconds, and only while the app is in the
            // foreground.
            if (inForeground && oldTasksDuration != _secondsDuration.value) {
                ensureTaskScrolled()
            }

            reportAboutWorkoutIfNeeded()
        }
    }
}
