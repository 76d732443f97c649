/*
 * Stores and reads scheduled workouts through the schedule gateway that DbContext creates. Writes,
 * and reads of a whole plan's schedule, run inside one companion-level lock shared by every
 * instance, so they never interleave with each other. A single workout's date is stored as the
 * Instant of that day's middle, taken from getDayMiddle. Reads for a period take no lock; they
 * group items by their local date.
 */
package com.solvoro.trainer.model.workout.plan

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

class ScheduleService internal constructor(private val dbContext: DbContext) {

    companion object {
        // Shared by all instances so schedule changes are serialized
        val lock = Any()
    }

    fun resetPlanSchedule(planId: Long) {
        synchronized(lock) {
            dbContext.createScheduleGateway().clearPlanSchedule(planId)
        }
    }

    fun schedulePlan(plan: WorkoutPlan, schedule: List<ScheduledDay>) {
        synchronized(lock) {
            val scheduleTable = PlanSchedule.fromPlan(
                plan,
                schedule,
                dbContext.createWorkoutGateway()
            )
            val db = dbContext.createScheduleGateway()
            // Each day of the PlanSchedule built from the plan and the chosen dates is added as
            // its own schedule row.
            for (day in scheduleTable.days) {
                db.addSchedule(day)
            }
        }
    }

    fun getPlanSchedule(planId: Long): PlanSchedule? {
        synchronized(lock) {
            // Sorting by indexInPlan makes the first item the plan's first day, and that day gives
            // the start date.
            val planSchedule = dbContext.createScheduleGateway()
                .getPlanSchedule(planId).sortedBy { it.plan.indexInPlan }
            if (planSchedule.isEmpty())
                return null

            val startDate = DateTimeUtils.localDate(planSchedule.first().datetime)
            return PlanSchedule(planId, startDate, planSchedule)
        }
    }

    fun scheduleWorkout(date: LocalDate, workoutId: Long) {
        synchronized(lock) {
            // changeDateOfScheduledWorkout computes its stored instant the same way.
            val datetime = DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(date))
            val db = dbContext.createScheduleGateway()
            // The new item gets local id -1 and only a datetime and workout id, with no plan link.
            db.addSchedule(ScheduleItem(Id(local = -1L), datetime, workoutId))
        }
    }

    fun removeWorkoutSchedule(workoutSchedule: ScheduleItem) {
        synchronized(lock) {
            val db = dbContext.createScheduleGateway()
            db.deleteSchedule(workoutSchedule.id.local)
        }
    }

    fun changeDateOfScheduledWorkout(workoutSchedule: ScheduleItem, date: LocalDate) {
        changeDateOfScheduledWorkout(
            workoutSchedule,
            DateTimeUtils.localToInstant(DateTimeUtils.getDayMiddle(date))
        )
    }

    private fun changeDateOfScheduledWorkout(workoutSchedule: ScheduleItem, date: Instant) {
        synchronized(lock) {
            // The passed item itself is changed, so the caller's object holds the new datetime.
            workoutSchedule.datetime = date
            dbContext.createScheduleGateway().updateScheduleItem(workoutSchedule)
        }
    }

    fun getNearSchedule(date: LocalDate): Map<LocalDate, List<ScheduleItem>> {
        val period = DateTimeUtils.getPrevCurrentNextMonths(date)
        return getSchedule(period)
    }

    fun getSchedule(period: TimePeriod): Map<LocalDate, List<ScheduleItem>> {
        val schedule = dbContext.createScheduleGateway()
            .getSchedule(period.start, period.end)
        // Items on the same local date share one list, kept in gateway order. Dates with no items
        // have no key. For example, two items on one day give one key whose list has two entries.
        val map = HashMap<LocalDate, MutableList<ScheduleItem>>()
        for (scheduleItem in schedule) {
            val date = DateTimeUtils.localDate(scheduleItem.datetime)
            if (!map.containsKey(date)) {
                map[date] = ArrayList()
            }
            map[date]?.add(scheduleItem)
        }
        return map
    }
}

/**
 * If two pairs have the same date, the later pair's list is the one kept.
 */
fun datedScheduleOf(vararg days: Pair<LocalDate, List<ScheduleItem>>):
        Map<LocalDate, List<ScheduleItem>> = hashMapOf(*days)
