/*
 * Builds statistics for a span around the given month. It reuses the cached sessions when they
 * cover that span and otherwise queries the database. It returns null if any step throws, after
 * reporting the error.
 */
package com.solvoro.trainer.ui.main.calendar

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.StatsFactory

internal suspend fun CalendarViewModel.loadStatisticsWork(updateType: CalendarViewModel.UpdateType, currentMonth: TimePeriod): Statistics? {
    var result: Statistics? = null
    try {
        // ForceReload, which is sent after a session is deleted, goes through reloadData, and
        // every other update type uses loadData.
        if (updateType == CalendarViewModel.UpdateType.ForceReload) {
            dataHolder.sessions.reloadData()
        } else {
            dataHolder.sessions.loadData()
        }
        val period = DateTimeUtils.getPrevCurrentNextMonths(currentMonth.start.date)
        // The database query is the fallback whenever the cache does not include the whole span.
        val sessions = if (dataHolder.sessions.periodIncluded(period)) {
            dataHolder.sessions.filterSessionsByTimePeriod(period)
        } else {
            DbContext().createWorkoutSessionsGateway().getHistory(period.start.date, period.end.date)
        }
        result = StatsFactory.create(sessions)
    } catch (e: Exception) {
        CrashlyticsKotlin.logMessage("Error loading statistics")
        CrashlyticsKotlin.sendHandledException(e)
    }
    return result
}
