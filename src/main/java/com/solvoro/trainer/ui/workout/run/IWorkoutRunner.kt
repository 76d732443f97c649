/*
 * Extends ITraining with the operations a running workout screen drives: recording and editing
 * task results, editing the task list, moving between tasks and stages, restoring state and
 * notifying a listener. Most mutating calls return the WorkoutState they leave behind, so callers
 * can use the returned state directly.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.WorkoutState
import kotlin.time.Instant

interface IWorkoutRunner : ITraining {
    fun setSaveSetSubresults(saveSubresults: Boolean)
    fun shouldSaveSetSubresults(): Boolean
    fun getStageRequirements(): Requirements
    fun setLocation(location: Location?)
    /**
     * Takes a TaskIndex, while setTopLevelResult below takes a plain Int index. The moveToNext
     * flag is passed along with the values in the same call.
     */
    fun setResult(taskIndex: TaskIndex, end: Instant, values: Values, moveToNext: Boolean): WorkoutState
    fun getState(): WorkoutState
    fun getCurrentTaskStartTime(): Instant?
    fun getTaskAtPosition(position: Int): ElementTask?
    fun deleteTask(position: Int): WorkoutState
    fun copyTask(position: Int): WorkoutState
    fun addTask(position: Int, task: ElementTask): WorkoutState
    /**
     * addTask, updateTask, copyTask, deleteTask and editTaskResult each have an overload that
     * takes a child index after the position. In every such overload the position comes first,
     * then the child.
     */
    fun updateTask(position: Int, child: Int, task: ElementTask): WorkoutState
    fun addTask(position: Int, child: Int, task: ElementTask): WorkoutState
    fun updateTask(position: Int, task: ElementTask): WorkoutState
    fun setTopLevelResult(index: Int, values: Values, moveToNext: Boolean): WorkoutState
    fun editTaskResult(position: Int, values: Values): WorkoutState
    fun editTaskResult(position: Int, child: Int, values: Values): WorkoutState
    fun resetCurrentTask(): WorkoutState
    fun resetCurrentResults(): WorkoutState
    fun copyTask(position: Int, child: Int): WorkoutState
    fun deleteTask(position: Int, child: Int): WorkoutState
    fun pauseOrResume(): WorkoutState
    fun goBack(): WorkoutState
    fun goToNextStage(): WorkoutState
    fun startUpdatingIfNeeded()
    fun getRunningWorkout(): RunningWorkout
    fun isStageFinished(): Boolean
    fun restoreState(): RunningWorkout
    fun registerListener(listener: WorkoutRunnerListener)
    /**
     * Takes no listener argument, unlike registerListener.
     */
    fun unregisterListener()
    fun isFinished(): Boolean
    fun getAccumulatedResults(): Values
    fun getStartTime(): Instant // workout start time
    fun getTopTaskStartTime(): Instant? // start time of the current top-level task
    fun skipCountdown(): WorkoutState
}
