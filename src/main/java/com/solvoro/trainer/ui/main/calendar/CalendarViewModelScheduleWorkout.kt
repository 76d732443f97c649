/*
 * Extension that schedules a workout on a date, then reloads the calendar schedule.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.workout.Workout
import kotlinx.datetime.LocalDate

internal suspend fun CalendarViewModel.scheduleWorkoutAndUpdate(date: LocalDate, workout: Workout) {
    val context = DbContext()
    val service = ScheduleService(context)
    service.scheduleWorkout(date, workout.id.local)
    // Runs only after scheduleWorkout returns, so the reload follows the write.
    updateSchedule()
}
