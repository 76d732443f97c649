/*
 * Declares how the workout progress notification is started from a RunningWorkout, with a Boolean
 * result, and cleared, plus two fixed tags for the full and short notifications.
 */
package com.solvoro.trainer.ui.core

import com.solvoro.trainer.model.workout.workout.RunningWorkout

interface ITrueNotificationsManager {
    fun initWorkoutProgressNotification(workout: RunningWorkout): Boolean

    fun clearNotification()

    companion object {
        const val WorkoutNotificationTag = "com.solvoro.trainer.workout_process_notification"
        const val WorkoutShortNotificationTag = "com.solvoro.trainer.workout_process_short_notification"
    }
}
