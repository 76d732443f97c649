/*
 * Callbacks for acting on a single workout session from the calendar package; each action receives
 * that session.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

interface ISessionActionListener {
    fun edit(workoutSession: WorkoutSession)
    /**
     * Export is the only action that also receives a Workout alongside the session.
     */
    fun exportToGtasks(workoutSession: WorkoutSession, workout: Workout)
    fun share(workoutSession: WorkoutSession)
    fun delete(workoutSession: WorkoutSession, removeResults: Boolean)
    fun repeat(workoutSession: WorkoutSession)
}
