/*
 * Exports a finished workout session with its workout through GTaskService, initializing the
 * service first if needed, and then shows the returned task's status. Any exception is reported to
 * Crashlytics and swallowed.
 */
package com.solvoro.trainer.ui.main.calendar

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

internal suspend fun CalendarViewModel.exportSessionWork(workoutSession: WorkoutSession, workout: Workout) {
    try {
        if (!GTaskService.initialized()) {
            GTaskService.init()
        }
        val task = GTaskService.addSession(workoutSession, workout)
        showExportStatus(task)
    } catch (e: Exception) {
        CrashlyticsKotlin.sendHandledException(e)
        e.printStackTrace()
    }
}
