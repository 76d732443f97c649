/*
 * Reads an element's dependency set for its dialog from ExercisesSet or Workout.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * Get TrainingElements this Info depends on
 */
suspend fun dependenciesOf(element: ElementInfo): Set<Dependency> {
    if (element is ExercisesSet) return element.dependencies
    if (element is Workout) return element.dependencies
    // Any other element type yields an empty set, so callers never receive null.
    return emptySet()
}
