/*
 * Holds one calendar year's display data: per-day states, session counts per month and in total,
 * and all sessions keyed by Long.
 */
package com.solvoro.trainer.ui.main.calendar

import com.kizitonwose.calendar.core.Year
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month

data class YearState(
    val year: Year,
    val days: Map<LocalDate, DayState> = emptyMap(),
    val sessionsPerMonth: Map<Month, Int> = emptyMap(),
    val sessionsCount: Int = 0,
    val allSessions: Map<Long, WorkoutSession> = emptyMap(),
)
