/*
 * Returns the element's musclesInvolveRate unchanged as its InvolvedMuscles.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles

/**
 * Get Muscles Involved
 */
suspend fun musclesInvolved(element: ElementInfo): InvolvedMuscles {
    return element.musclesInvolveRate
}
