/*
 * Pairs a place with an optional workout spot, and toString prints both fields.
 */
package com.solvoro.trainer.model.workout.entities

data class RecentSpot(val place: Place, val workoutSpot: WorkoutSpot?) {
    override fun toString(): String {
        return "RecentSpot(place=$place, workoutSpot=$workoutSpot)"
    }
}
