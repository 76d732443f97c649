/*
 * Holds one ScheduleItem together with its Workout as a single value.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout

data class DaySchedule(val item:ScheduleItem, val workout:Workout)
