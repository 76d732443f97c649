package com.solvoro.trainer.ui.workout.run

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.IPersistentState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class WorkoutRunViewModel internal constructor(
    internal val runner: IWorkoutRunner,
    private val persistentState: IPersistentState,
) : ViewModel() {

    private val _isPaused = MutableStateFlow(false)
    private val _secondsDuration = MutableStateFlow(0L)
    private val _currentTotalResults = MutableStateFlow(Values())
    /**
     * Holds this default only until loadSettings() copies the stored value.
     */
    private val _keepScreenOn = MutableStateFlow(true)
    private val _playExerciseVideo = MutableStateFlow(false)
    private val _buttonTimerMode = MutableStateFlow(TimerMode.Countdown)
    private val _showSupersetTimer = MutableStateFlow(false)

    fun editTaskResult(position: Int, child: Int, result: Values) {
        viewModelScope.launch {
            editChildTaskResult(position, child, result)
        }
    }

    /**
     * Suspending form for callers that must wait until the edit and totals refresh finish.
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

    suspend fun start(workout: Workout, stage: WorkoutStage) {
        withContext(Dispatchers.Default) {
            runner.start(workout, stage)
            val runningWorkout = runner.runningWorkout
            // Elapsed seconds come from the runner's start time, so a resumed workout shows its
            // real duration.
            _secondsDuration.value = DateTimeUtils.secondsPassedFrom(runner.startTime)
            // A non-null pause time means the workout resumes paused.
            _isPaused.value = runningWorkout.pauseTime != null
            updateState()
            _currentTotalResults.value = runner.accumulatedResults
        }
        // Settings load and updates begin only after the runner state above is seeded.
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
     * Runs on the caller's thread, without a dispatcher switch.
     */
    fun skipCountdown() {
        updateState(runner.skipCountdown())
    }

    fun stop() {
        // The on-Main stop step finishes before the runner is stopped; the listener is
        // unregistered only after runner.stop().
        viewModelScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                stopOnMain()
            }
            runner.stop()
            runner.unregisterListener()
            stopForViews()
        }
    }

    /**
     * Unlike stop(), this skips the Main-thread step and leaves the runner listener registered.
     */
    fun stopWithoutSaving() {
        viewModelScope.launch(Dispatchers.Default) {
            runner.stop()
            stopForViews()
        }
    }
}
