/*
 * Suspending wrapper that returns getPlanName's result for the element, which may be null.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.TrainingElement

internal suspend fun trainingElementPlanName(element: TrainingElement): String? = getPlanName(element)
