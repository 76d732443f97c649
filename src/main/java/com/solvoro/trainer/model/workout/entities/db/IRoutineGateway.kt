/*
 * A workout-item gateway for routines that adds no members to IWorkoutItemGateway.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.routine.Routine

interface IRoutineGateway : IWorkoutItemGateway<Routine> {
}
