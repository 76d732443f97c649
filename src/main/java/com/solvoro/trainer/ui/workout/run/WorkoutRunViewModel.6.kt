package com.solvoro.trainer.ui.workout.run

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.WorkoutState
import kotlin.ranges.coerceAtLeast
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalTime::class)
class WorkoutRunViewModel : ViewModel() {

    /**
     * These lateinit fields must be assigned before any method here runs; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var runner: IWorkoutRunner

    private lateinit var _state: MutableStateFlow<WorkoutState>
    private lateinit var state: StateFlow<WorkoutState>
    private lateinit var _taskToFinish: MutableStateFlow<WorkoutState?>
    private lateinit var _setToFinish: MutableStateFlow<WorkoutState?>

    fun setResultWithUiUpdate(
        taskIndex: TaskIndex,
        end: Instant,
        values: Values,
        moveToNext: Boolean
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            // The result is stored before the task to finish is cleared and the view refreshed, so
            // the refresh sees the new state.
            setResult(taskIndex, end, values, moveToNext)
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
        // Unlike setResultWithUiUpdate, this leaves the task to finish and the element view
        // unchanged.
        viewModelScope.launch(Dispatchers.Default) {
            setResult(taskIndex, end, values, moveToNext)
        }
    }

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

    fun returnFromSave() {
        // Goes back only once the runner reports the workout finished.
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

    fun addRestTime(time: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val baseState = _state.value
            val topLevel = baseState.topLevel
            val current = baseState.current
            // Only rest elements get extra time; for any other element the state is left as it is.
            if (current.element.type != ElementType.Rest) return@launch
            // A negative time shortens the rest, clamped at zero: 30000 + (-45000) gives 0, not
            // -15000.
            val newTimeMillis = (current.requirements.timeOrZero + time)
                .coerceAtLeast(0)
            val newRequirements = current
                .requirements
                .values()
                .toMutableList()
            // Removing every Time requirement before adding the new one leaves exactly one Time
            // entry.
            newRequirements.removeAll {
                it.type == MeasurementType.Time
            }
            newRequirements.add(Requirement(MeasurementType.Time, newTimeMillis.toString()))
            val updatedCurrent = current.copyWithRequirements(Requirements(newRequirements))

            // When the current element is the top-level one, it is addressed by the top index
            // alone; otherwise the child index is needed too.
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

}
