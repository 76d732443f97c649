/*
 * Exports one scheduled item with its workout through GTaskService, initializing that service
 * first if needed, and then shows the returned task's status. Any exception is reported to
 * Crashlytics and swallowed.
 */
package com.solvoro.trainer.ui.main.calendar

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout

internal suspend fun CalendarViewModel.exportScheduleWork(scheduledItem: ScheduleItem, workout: Workout) {
    try {
        if (!GTaskService.initialized()) {
            GTaskService.init()
        }
        val task = GTaskService.addSchedule(scheduledItem, workout)
        showExportStatus(task)
    } catch (e: Exception) {
        CrashlyticsKotlin.sendHandledException(e)
        e.printStackTrace()
    }
}
