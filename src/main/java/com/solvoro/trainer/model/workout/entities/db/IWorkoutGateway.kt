/*
 * A workout-item gateway for workouts that adds no members to IWorkoutItemGateway.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.workout.Workout

interface IWorkoutGateway : IWorkoutItemGateway<Workout> {
}
