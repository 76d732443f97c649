/*
 * Pairs a plan day with an optional calendar date.
 */
package com.solvoro.trainer.model.workout.plan

import kotlinx.datetime.LocalDate

data class ScheduledDay(val date: LocalDate?, val day: PlanDay)
