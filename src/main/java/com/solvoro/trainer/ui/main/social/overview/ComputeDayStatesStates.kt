package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.dataservice.CachingDataService
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.main.calendar.DayState
import kotlinx.datetime.LocalDate

/**
 * Computes the DayStates for a given set of statistics.
 * @param stats the statistics to compute the states for
 * @param dataService the data service to use for resolving the category of the sessions
 * @return a map of dates to DayState instances
 */
internal fun computeDayStatesStates(
    stats: Statistics,
    dataService: CachingDataService,
): Map<LocalDate, DayState> {
    // Every date key in stats.days gets an entry, even when its day is null.
    val calendar = mutableMapOf<LocalDate, DayState>()
    for (date in stats.days.keys) {
        val day = stats.days[date]
        val sessions = day?.sessions
        // Average is the first session's feelings, not a mean. A day without sessions gets count 0
        // and null values.
        calendar[date] =
            DayState(
                sessionFeelings = sessions?.firstOrNull()?.feelings,
                sessionCategory = WorkoutSession.getCategoryFromSessions(sessions, dataService),
                sessionsCount = sessions?.size ?: 0,
                sessionImage = sessions?.firstOrNull { !it.media?.image.isNullOrEmpty() }?.media?.image,
            )
    }
    return calendar
}
