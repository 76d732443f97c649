package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.requirements.Dependency

/**
 * Get an Exercise that serves as a Dependency
 */
suspend fun dependencyExercise(dependency: Dependency): Exercise? {
    // Matches only on the dependency's tag and returns the nullable result unchanged.
    return ClientCachingDataService.getExerciseByTag(dependency.tag)
}
