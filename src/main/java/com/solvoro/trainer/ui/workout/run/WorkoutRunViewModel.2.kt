package com.solvoro.trainer.ui.workout.run

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.result.Values
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each public call starts its own coroutine on Dispatchers.Default and returns at once, so one
 * call's runner work is not ordered against another's.
 */
class WorkoutRunViewModel : ViewModel() {

    /**
     * The runner is created with the ViewModel and lasts as long as it does, which spans
     * configuration changes.
     */
    private val runner : IWorkoutRunner = WorkoutRunner()

    fun setSaveSetSubresults(saveSubresults: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            runner.setSaveSetSubresults(saveSubresults)
            updateState()
        }
    }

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
            // No task at this position means the call does nothing.
            val task = runner.getTaskAtPosition(position)?: return@launch
            val newTask = task.copyWithExercise(exercise)
            // editTask starts a separate coroutine, so the edit runs after this one finishes
            // rather than inline.
            editTask(position, newTask)
        }
    }

    fun setTaskExercise(position: Int, child: Int, exercise: Exercise) {
        viewModelScope.launch(Dispatchers.Default) {
            val workElement = runner.getTaskAtPosition(position)?: return@launch
            // getOrNull makes an out-of-range child index do nothing instead of throwing.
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


    fun editTaskResult(position: Int, result: Values) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = runner.editTaskResult(position, result)
            updateState(state)
            // A result edit refreshes totals but not the element view.
            updateTotalResults()
        }
    }

}
