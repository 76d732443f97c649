/*
 * Callbacks for when the workout finishes, on each tick, and when the task at a TaskIndex is
 * updated.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.workout.workout.TaskIndex

interface WorkoutRunnerListener {
    fun onWorkoutFinished()
    fun onTick()
    fun onTaskUpdated(position: TaskIndex)
}
