/*
 * Keeps the running workout in a named StateBase store as one serialized JSON string, next to a
 * separate running flag. Each public mutator changes the given RunningWorkout in place, then
 * writes the whole workout through setWorkout, and returns the same instance so callers can chain
 * or republish it. startTraining sets the flag and stopTraining clears it, replacing the content
 * with the nonExistent placeholder. restoreWorkout reads the content back, and empty or unreadable
 * content yields a placeholder rather than an exception.
 */
package com.solvoro.trainer.storage

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin

import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.ui.workout.run.ResultsProvider
import com.solvoro.trainer.ui.workout.run.RunningWorkoutSerializer

import kotlin.time.Instant

class WorkoutStateStorage : StateBase(WorkoutStateName) {

    /**
     * Kept apart from the workout content and read as false when the key has never been written.
     */
    val isRunning: Boolean
        get() = getBoolean(IsRunning, false)

    fun goToNextStage(workout: RunningWorkout): RunningWorkout {
        workout.goToNextStage()
        setWorkout(workout)
        return workout
    }

    /**
     * The workout's datetime and the current task's start time are set to the same instant.
     */
    fun setStartTime(workout: RunningWorkout, startTime: Instant): RunningWorkout {
        workout.datetime = startTime
        workout.setCurrentTaskStartTime(startTime)
        setWorkout(workout)
        return workout
    }

    /**
     * The cursor is reset to task 0 before the flag is set, so the saved start time belongs to the
     * first task.
     */
    fun startTraining(workout: RunningWorkout, startTime: Instant): RunningWorkout {
        workout.currentTask = 0
        putBoolean(IsRunning, true)
        return saveStageStartingTime(workout, startTime)
    }

    fun addTask(workout: RunningWorkout, element: ElementTask): RunningWorkout {
        // The element is expanded with a fresh TaskContext and its requirements are evaluated
        // against a fresh ResultsProvider before insertion; the other two addTask overloads do the
        // same.
        workout.addTask(element.expanded(TaskContext()).evaluateRequirements(ResultsProvider()))
        setWorkout(workout)
        return workout
    }

    fun addTask(workout: RunningWorkout, position: Int, element: ElementTask): RunningWorkout {
        workout.addTask(position, element.expanded(TaskContext()).evaluateRequirements(ResultsProvider()))
        setWorkout(workout)
        return workout
    }

    /**
     * child selects a position inside the task at position; the other two-index overloads use the
     * same pair.
     */
    fun addTask(workout: RunningWorkout, position: Int, child: Int, element: ElementTask): RunningWorkout {
        workout.addTask(position, child, element.expanded(TaskContext()).evaluateRequirements(ResultsProvider()))
        setWorkout(workout)
        return workout
    }

    fun deleteTask(workout: RunningWorkout, position: Int): RunningWorkout {
        workout.removeTask(position)
        setWorkout(workout)
        return workout
    }

    fun deleteTask(workout: RunningWorkout, position: Int, child: Int): RunningWorkout {
        workout.removeTask(position, child)
        setWorkout(workout)
        return workout
    }

    fun copyTask(workout: RunningWorkout, position: Int): RunningWorkout {
        workout.copyTask(position)
        setWorkout(workout)
        return workout
    }

    fun copyTask(workout: RunningWorkout, position: Int, child: Int): RunningWorkout {
        workout.copyTask(position, child)
        setWorkout(workout)
        return workout
    }

    fun updateTask(workout: RunningWorkout, position: Int, task: ElementTask): RunningWorkout {
        workout.updateTask(position, task)
        setWorkout(workout)
        return workout
    }

    fun updateTask(workout: RunningWorkout, position: Int, child: Int, task: ElementTask): RunningWorkout {
        workout.updateTask(position, child, task)
        setWorkout(workout)
        return workout
    }

    fun setTopLevelResult(workout: RunningWorkout, index: Int, result: Values): RunningWorkout {
        workout.setTopLevelResult(index, result)
        // Only a result for the current top-level task advances the cursor. For example, with the
        // current top at 2, a result for index 2 moves on, while one for index 0 is only recorded.
        if (index == workout.getCurrentTaskIndex().top) {
            workout.moveToNextTopLevelTask()
        }
        setWorkout(workout)
        return workout
    }

    fun setResult(workout: RunningWorkout, taskIndex: TaskIndex, end: Instant, result: Values): RunningWorkout {
        workout.setResult(taskIndex, end, result)
        // sameAs compares the whole TaskIndex, so storing a result for any other task leaves the
        // cursor where it is.
        if (workout.getCurrentTaskIndex().sameAs(taskIndex)) {
            workout.moveToNextTask()
        }
        setWorkout(workout)
        return workout
    }

    fun editTaskResult(workout: RunningWorkout, position: Int, values: Values): RunningWorkout {
        workout.editResult(position, values)
        setWorkout(workout)
        return workout
    }

    fun editTaskResult(workout: RunningWorkout, position: Int, child: Int, values: Values): RunningWorkout {
        workout.editResult(position, child, values)
        setWorkout(workout)
        return workout
    }

    fun pauseWorkout(workout: RunningWorkout): RunningWorkout {
        // Pausing only records the current UTC time; resumeWorkout leaves the pause bookkeeping to
        // adjustPauseDelta.
        workout.pauseTime = DateTimeUtils.nowUtc()
        setWorkout(workout)
        return workout
    }

    fun resumeWorkout(workout: RunningWorkout): RunningWorkout {
        workout.adjustPauseDelta()
        setWorkout(workout)
        return workout
    }

    fun stopTraining() {
        // The content is overwritten with the nonExistent placeholder rather than removed, so a
        // later restore deserializes that placeholder.
        putBoolean(IsRunning, false)
        setEmptyWorkout()
    }

    fun setCurrentElementAtomic(workout: RunningWorkout, atomic: Boolean): RunningWorkout {
        // When there is no current top-level task, nothing is marked, but the workout is still
        // saved.
        workout.getCurrentTopLevelTask()?.atomic = atomic
        setWorkout(workout)
        return workout
    }

    private fun saveStageStartingTime(workout: RunningWorkout, startTime: Instant): RunningWorkout {
        workout.setCurrentTaskStartTime(startTime)
        setWorkout(workout)
        return workout
    }

    private fun setEmptyWorkout() {
        setWorkout(RunningWorkout.nonExistent())
    }

    /**
     * Every mutator ends here, and each call replaces the entire stored JSON.
     */
    fun setWorkout(workout: RunningWorkout) {
        setWorkoutContent(RunningWorkoutSerializer.serializeWorkout(workout))
    }

    fun restoreWorkout(): RunningWorkout = restoreFromState()

    private fun restoreFromState(): RunningWorkout {
        return try {
            val jsonString = getString(WorkoutContentKey, "")
            // A missing key returns the empty default, which maps to a placeholder without
            // attempting to parse.
            if (jsonString.isEmpty()) {
                RunningWorkout.nonExistent()
            } else {
                RunningWorkoutSerializer.deSerializeWorkout(jsonString)
            }
        } catch (e: Exception) {
            // Stored state is unreadable: report it and drop the running workout
            CrashlyticsKotlin.sendHandledException( e)
            // Stopping also overwrites the unreadable content, so the next restore no longer
            // fails. When the flag is already false, the bad content stays and is reported again
            // on each restore.
            if (isRunning) {
                stopTraining()
            }
            RunningWorkout.nonExistent()
        }
    }

    private fun setWorkoutContent(content: String) {
        putString(WorkoutContentKey, content)
    }

    /**
     * Reads -1 when no id has been stored.
     */
    var imageId: Long
        get() = getLong(ImageIdKey, -1)
        set(id) {
            putLong(ImageIdKey, id)
        }

    /**
     * These keys live inside the store named by WorkoutStateName.
     */
    companion object {
        private const val WorkoutStateName = "true_trainer_workout_state"
        private const val IsRunning = "is_workout_running"
        private const val WorkoutContentKey = "workout_content"
        private const val ImageIdKey = "image_id"
    }
}
