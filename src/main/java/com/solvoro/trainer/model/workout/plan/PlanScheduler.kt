/*
 * Assigns calendar dates to a plan's numbered days, keeping the spacing between consecutive day
 * numbers while stepping past forbidden weekdays and dates. Every public entry funnels into the
 * five-argument calculateSchedule, which returns one ScheduledDay per plan day and gives skipped
 * days a null date. calculateScheduleForRemainingDays skips days already done and pushes the rest
 * later when they would start too soon after the last completion.
 */
package com.solvoro.trainer.model.workout.plan

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

class PlanScheduler(val days: List<PlanDay>) {

    fun calculateSchedule(
        startDate: LocalDate,
        forbiddenDaysOfWeek: Set<DayOfWeek>,
        forbiddenDays: Set<LocalDate>
    ): List<ScheduledDay> {
        return calculateSchedule(days, startDate, emptySet(), forbiddenDaysOfWeek, forbiddenDays)
    }

    fun calculateScheduleForRemainingDays(
        desiredStartDate: LocalDate,
        progress: PlanProgress,
        forbiddenDaysOfWeek: Set<DayOfWeek>,
        forbiddenDays: Set<LocalDate>
    ): List<ScheduledDay> {
        val completed = days.filter { progress.isCompleted(it.day) }
        val completedNumbers = completed.map { it.day }.toHashSet()
        val newSchedule =
            calculateSchedule(days, desiredStartDate, completedNumbers, forbiddenDaysOfWeek, forbiddenDays)
        // This index comes from progress.days but is then applied to days, so both lists must hold
        // the same plan days in the same order.
        val indexOfLastCompleted = progress.indexOfLastCompleted()
        if (indexOfLastCompleted == -1 || indexOfLastCompleted >= days.size - 1) {
            return newSchedule
        }
        val firstDayCompletion = progress.days[indexOfLastCompleted]
        if (firstDayCompletion.date == null) {
            return newSchedule
        }
        // Example: last completed plan day 2 finished on day X and the next plan day is 5, so a
        // 3-day gap is needed; a desired start of X+1 gives a 1-day gap, so every date moves 2
        // days later. Null dates stay null.
        val newDaysGap = days[indexOfLastCompleted + 1].day - firstDayCompletion.day.day
        val originalGapMs = desiredStartDate.toEpochDays() - firstDayCompletion.date.toEpochDays()
        if (originalGapMs >= newDaysGap) {
            return newSchedule
        }
        // if the new start date is too close to the already completed date,
        // move all days after the last completed one
        val daysToAdd = newDaysGap - originalGapMs
        return newSchedule.map { ScheduledDay(it.date?.plus(daysToAdd, DateTimeUnit.DAY), it.day) }
    }

    fun calculateSchedule(
        desiredStartDate: LocalDate,
        excludedDays: Set<PlanDay>,
        forbiddenDaysOfWeek: Set<DayOfWeek>,
        forbiddenDays: Set<LocalDate>
    ): List<ScheduledDay> {
        val excludedNumbers = excludedDays.map { it.day }.toHashSet()
        return calculateSchedule(days, desiredStartDate, excludedNumbers, forbiddenDaysOfWeek, forbiddenDays)
    }

    fun calculateSchedule(
        planDays: List<PlanDay>,
        startDate: LocalDate,
        dayNumbersToSkip: Set<Int>,
        forbiddenDaysOfWeek: Set<DayOfWeek>,
        forbiddenDays: Set<LocalDate>
    ): List<ScheduledDay> {
        if (planDays.isEmpty()) {
            return emptyList()
        }
        // With all seven weekdays forbidden, the search loop below could never stop.
        if (forbiddenDaysOfWeek.size == 7) {
            return emptyList()
        }
        val result = mutableListOf<ScheduledDay>()
        var availableDateLast = startDate
        var availableDate = startDate
        var availableGap = 0
        for (i in planDays.indices) {
            val day = planDays[i]
            // A skipped day leaves the cursor and gap unchanged, so for days 1, 3, 5 with 3
            // skipped, day 5 lands two days after day 1.
            if (dayNumbersToSkip.contains(day.day)) {
                result.add(ScheduledDay(null, day))
                continue
            }
            // adjust start date to fit the schedule conditions
            while (forbiddenDaysOfWeek.contains(availableDate.dayOfWeek) ||
                forbiddenDays.contains(availableDate) ||
                availableDate.toEpochDays() - availableDateLast.toEpochDays() < availableGap
            ) {
                availableDate = availableDate.plus(1, DateTimeUnit.DAY)
            }
            result.add(ScheduledDay(availableDate, day))
            if (i == planDays.size - 1) {
                break
            }
            val nextDay = planDays[i + 1]
            availableGap = nextDay.day - day.day
            availableDateLast = availableDate
            availableDate = availableDateLast.plus(availableGap, DateTimeUnit.DAY)
        }
        return result
    }

    /**
     * Drops the listed numbers and closes their gaps, with the first kept day renumbered to 1:
     * days 1, 3, 5, 7 minus 3 give 1, 3, 5.
     */
    fun removeDays(planDays: List<PlanDay>, dayNumbersToRemove: List<Int>): List<PlanDay> {
        val result = mutableListOf<PlanDay>()
        val firstIfIndex = planDays.indexOfFirst { !dayNumbersToRemove.contains(it.day) }
        if (firstIfIndex == -1) {
            return result
        }
        var newCurrent = planDays[firstIfIndex].day
        var oldPrevious = planDays[firstIfIndex].day
        for (index in firstIfIndex until planDays.size) {
            val planDay = planDays[index]
            if (!dayNumbersToRemove.contains(planDay.day)) {
                result.add(PlanDay(planDay.day - newCurrent + 1, planDay.workout))
            } else {
                newCurrent += planDay.day - oldPrevious
            }
            oldPrevious = planDay.day
        }
        return result
    }
}
