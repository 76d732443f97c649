/*
 * Holds per-day calendar state; every field defaults to null or zero, so DayState() describes an
 * empty day.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.workout.Feelings

data class DayState(
    val sessionFeelings: Feelings? = null,
    val sessionCategory: Category? = null,
    val scheduleCategory: Category? = null,
    val sessionsCount: Int = 0,
    val sessionImage: String? = null,
)
