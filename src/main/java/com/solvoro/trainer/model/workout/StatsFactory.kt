/*
 * Builds Statistics from a flat session list by putting each session under the LocalDate that
 * DateTimeUtils derives from its datetime, then wrapping each day's list in a StatsItem.
 */
package com.solvoro.trainer.model.workout

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.datetime.LocalDate

object StatsFactory {

    fun create(workouts: List<WorkoutSession>): Statistics {
        val daySessions = HashMap<LocalDate, MutableList<WorkoutSession>>()

        // Sessions keep their input order within a day. Days without sessions get no entry, and an
        // empty list gives empty Statistics.
        for(session in workouts) {
            if(daySessions[DateTimeUtils.localDate(session.datetime)] == null) {
                daySessions[DateTimeUtils.localDate(session.datetime)] = mutableListOf(session)
            }
            else {
                daySessions[DateTimeUtils.localDate(session.datetime)]!!.add(session)
            }
        }

        val daysStats = HashMap<LocalDate, StatsItem>()

        for(entry in daySessions.entries) {
            daysStats[entry.key] = StatsItem(entry.value)
        }

        return Statistics(daysStats)
    }
}
