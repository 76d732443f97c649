/*
 * Chooses which requirements a TrainingElement dialog shows: the given ones first, else
 * accumulated ones for an ExercisesSet, else none.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * Get requirements to show in Dialog of TrainingElement
 */
suspend fun dialogRequirements(requirements: Requirements?, element: ElementInfo): Requirements? {
    // Null and empty requirements count alike here, so an empty set falls through to the type
    // checks.
    if (requirements != null && !requirements.isEmpty()) return requirements
    if (element is ExercisesSet) return element.accumulatedRequirements()
    if (element is Workout) return null
    return null
}
