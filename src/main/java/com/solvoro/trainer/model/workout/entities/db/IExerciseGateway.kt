/*
 * A workout-item gateway for exercises that adds a lookup of exercises by category tag.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.Exercise

interface IExerciseGateway : IWorkoutItemGateway<Exercise> {
    fun getExercisesForCategory(categoryTag: String): List<Exercise>
}
