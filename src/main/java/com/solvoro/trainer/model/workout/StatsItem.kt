/*
 * Holds the sessions of one day, as grouped by StatsFactory.
 */
package com.solvoro.trainer.model.workout

import com.solvoro.trainer.model.workout.workout.WorkoutSession

data class StatsItem(
    val sessions: List<WorkoutSession> = emptyList(),
)
