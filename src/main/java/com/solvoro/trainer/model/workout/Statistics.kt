/*
 * Holds workout sessions grouped by calendar day and answers questions about a TimePeriod by
 * keeping only days for which period.contains is true.
 */
package com.solvoro.trainer.model.workout

import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.datetime.LocalDate

data class Statistics(
    val days: HashMap<LocalDate, StatsItem> = HashMap(),
) {

    fun totalSessions(period: TimePeriod): Int {
        return days.entries
            .filter { (day, _) -> period.contains(day) }
            .sumOf { (_, stats) -> stats.sessions.size }
    }

    /**
     * Sessions that share an id.local collapse into one map entry, so totalSessions for the same
     * period can exceed this map's size.
     */
    fun sessionsForTimePeriod(period: TimePeriod): Map<Long, WorkoutSession> {
        val sessions = HashMap<Long, WorkoutSession>()

        days.entries
            .filter { (day, _) -> period.contains(day)}
            .forEach { (day, dayStats) ->
                dayStats.sessions.forEach { session ->
                    sessions[session.id.local] = session
                }
            }

        return sessions
    }

}
