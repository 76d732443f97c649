/*
 * Loads the sessions in a period without their results and adds them into the caller's maps: by
 * day, by month count, by local id, and as one DayState per day. The maps are added to and never
 * cleared.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month

// Returns the loaded sessions; their count is the list size.
internal suspend fun CalendarViewModel.yearStateWork(
    period: TimePeriod,
    sessionByDate: HashMap<LocalDate, MutableList<WorkoutSession>>,
    sessionCount: HashMap<Month, Int>,
    sessionMap: HashMap<Long, WorkoutSession>,
    map: HashMap<LocalDate, DayState>
): List<WorkoutSession> {

    val sessions = DbContext().createWorkoutSessionsGateway().getHistoryWithoutResults(period.start.date, period.end.date)

    sessions.forEach { session ->
        val date = DateTimeUtils.localDate(session.datetime)
        val list = sessionByDate.getOrPut(date) { mutableListOf() }
        list.add(session)
        val month = DateTimeUtils.localDate(session.datetime).month
        // A month that is missing from the map starts at 0, so three March sessions raise its
        // count by 3.
        sessionCount[month] = (sessionCount[month] ?: 0) + 1
        sessionMap[session.id.local] = session
    }

    // This walks all of sessionByDate, including dates it held before the call, and replaces the
    // DayState for each of them.
    sessionByDate.forEach { (date, list) ->
        map[date] = DayState(
            averageFeelings(list),
            WorkoutSession.getCategoryFromSessions(list, ClientCachingDataService),
            sessionsCount = list.size, sessionImage = sessionImage(list)
        )
    }

    return sessions
}
