/*
 * Matches logged workout sessions against a plan's schedule to record which scheduled days were
 * done and on what date, then derives completion figures from that list. getCompletedWorkouts
 * builds the ScheduledDay list, where a null date means the day was not done, and the properties
 * and methods only read it.
 */
package com.solvoro.trainer.model.workout.plan

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

class PlanProgress(val days: List<ScheduledDay>) {

    companion object {
        fun getCompletedWorkouts(
            plan: WorkoutPlan,
            sessions: List<WorkoutSession>
        ): PlanProgress {
            val planWorkouts = plan.content.workoutTags
            val period = TimePeriod.lastDays(plan.duration.toInt() + 1)
            val workoutSessions = mutableMapOf<String, MutableList<Instant>>()
            sessions.forEach { session ->
                if (planWorkouts.contains(session.workoutId.tag) &&
                    period.contains(session.datetime)
                ) {
                    // Only sessions whose tag is one of the plan's workouts and whose time falls
                    // inside the period are kept, grouped by tag in the order they appear in
                    // sessions.
                    workoutSessions.getOrPut(session.workoutId.tag) { mutableListOf() }
                        .add(session.datetime)
                }
            }
            val plannedDays: MutableList<ScheduledDay> = mutableListOf()
            plan.content.schedule.forEach { day ->
                val dateTimes = workoutSessions[day.workout]
                // Each schedule entry takes the first remaining session for its tag, so a workout
                // scheduled twice uses two sessions; once a tag's list runs out, later entries get
                // a null date.
                val date = dateTimes?.removeFirstOrNull()?.let { DateTimeUtils.localDate(it) }
                plannedDays.add(ScheduledDay(date, day))
            }
            return PlanProgress(plannedDays)
        }
    }

    val completed = days.filter { it.date != null }

    /**
     * An empty days list gives 0 / 1 = 0 instead of a division by zero.
     */
    val progress = completed.size.toFloat() / days.size.coerceAtLeast(1)

    val lastDate: LocalDate? = days.maxByOrNull { it.date ?: DateTimeUtils.epoch().date }?.date

    /**
     * Picks the completed day with the latest date, with the later index winning ties; dates
     * before the epoch are never picked, and -1 means nothing qualifies.
     */
    fun indexOfLastCompleted(): Int {
        var dateMax = DateTimeUtils.epoch().date
        var result = -1
        days.forEachIndexed { index, day ->
            if (day.date != null && day.date!! >= dateMax) {
                dateMax = day.date!!
                result = index
            }
        }
        return result
    }

    fun isCompleted(day: Int): Boolean {
        return completionDate(day) != null
    }

    /**
     * Matches by plan day number, not list position, and returns the first match.
     */
    fun completionDate(day: Int) = days.find { it.day.day == day }?.date
}
