/*
 * Holds the stored form of a plan's schedule as ScheduleItems and converts between that form and
 * the ScheduledDay list used by PlanProgress and PlanScheduler.
 */
package com.solvoro.trainer.model.workout.plan

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.PlanReference
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.entities.db.IWorkoutGateway
import kotlinx.datetime.LocalDate

data class PlanSchedule(
    val id: Long,
    val startDate: LocalDate,
    val days: List<ScheduleItem>
) {
    val completedDays = days.count { it.completed }

    fun lastDay(): LocalDate? {
        val lastDay = days.maxByOrNull { it.datetime } ?: return null
        return DateTimeUtils.localDate(lastDay.datetime)
    }

    companion object {

        /**
         * Days without a date are dropped, but each item keeps its position in schedule as
         * indexInPlan, so schedule must follow the order of plan.content.schedule for
         * toScheduledDays to map back; startDate falls back to today when the first day has no
         * date.
         */
        fun fromPlan(plan: WorkoutPlan, schedule: List<ScheduledDay>, workoutGateway: IWorkoutGateway): PlanSchedule {
            val startDate = schedule.firstOrNull()?.date ?: DateTimeUtils.today()
            val days = schedule.mapIndexedNotNull { index, day ->
                val dayMiddle = day.date?.let { DateTimeUtils.getDayMiddle(it) } ?: return@mapIndexedNotNull null
                ScheduleItem(
                    Id(0L, null, -1L),
                    DateTimeUtils.localToInstant(dayMiddle),
                    -1L,
                    workoutGateway.getElementByTag(day.day.workout)?.id?.local ?: -1L,
                    PlanReference(plan.id.local, index),
                    null,
                    null,
                    false,
                    DateTimeUtils.nowUtc()
                )
            }
            return PlanSchedule(plan.id.local, startDate, days)
        }
    }

    fun toScheduledDays(plan: WorkoutPlan): List<ScheduledDay> {
        // Items whose indexInPlan lies outside the plan's schedule are dropped.
        return days.mapNotNull { item ->
            plan.content.schedule.getOrNull(item.plan.indexInPlan)
                ?.let { ScheduledDay(DateTimeUtils.localDate(item.datetime), it) }
        }
    }
}
