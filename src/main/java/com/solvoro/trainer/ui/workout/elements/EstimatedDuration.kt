/*
 * Estimates how long an element takes to run through DurationEstimator.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.workout.DurationEstimator

/**
 * Get an estimate of execution duration
 */
suspend fun estimatedDuration(element: ElementInfo, requirements: Requirements?): Long? {
    // An exercise without requirements gets no estimate and skips the estimator; other types reach
    // it even with null requirements.
    if (element.type == ElementType.Exercise && requirements == null) return null
    return DurationEstimator.estimate(element, requirements)
}
