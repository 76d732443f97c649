/*
 * Deletes a workout session from the local database, optionally with its results, then tells the
 * sync service about the deletion for the current user. Afterwards it forces the calendar
 * statistics to reload.
 */
package com.solvoro.trainer.ui.main.calendar

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService

internal suspend fun CalendarViewModel.deleteSessionWork(workoutSession: WorkoutSession, removeResults: Boolean) {
    try {
        val gateway = DbContext().createWorkoutSessionsGateway()
        gateway.deleteWorkoutSession(workoutSession.id.local, removeResults)
        SyncService.onEntityOperation(
            UserService.currentUser(), workoutSession, EntityType.WorkoutSession, SyncEventType.Deleted
        )
    } catch (e: Exception) {
        CrashlyticsKotlin.logMessage("Error deleting workout session")
        CrashlyticsKotlin.sendHandledException(e)
        e.printStackTrace()
    }

    // This runs even when the delete or sync throws, because those errors are only logged and
    // swallowed, so the calendar is rebuilt from stored data either way.
    updateStatistics(CalendarViewModel.UpdateType.ForceReload)
}
