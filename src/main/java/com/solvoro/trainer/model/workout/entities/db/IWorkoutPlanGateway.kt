/*
 * A workout-item gateway for workout plans that adds no members to IWorkoutItemGateway.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

interface IWorkoutPlanGateway : IWorkoutItemGateway<WorkoutPlan> {
}
