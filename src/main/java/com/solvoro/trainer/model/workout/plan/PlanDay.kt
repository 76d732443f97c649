/*
 * Turns a 1-based plan day into week and weekday: day 8 gives week 2, weekday 1.
 */
package com.solvoro.trainer.model.workout.plan

import kotlinx.serialization.Serializable

@Serializable
data class PlanDay(
        val day: Int,
        var workout: String,
) {
    val weekNumber: Int
        get() = ((day - 1) / 7) + 1

    fun dayOfWeek(): Int {
        return ((day - 1) % 7) + 1
    }
}
