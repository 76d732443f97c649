/*
 * Suspending wrapper that returns element.getPlanName(), which may be null.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.TrainingElement

internal suspend fun trainingElementWithFavoritePlanName(element: TrainingElement): String? = element.getPlanName()
