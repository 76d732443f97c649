/*
 * Bundles exercise, routine, workout and plan payloads into one serializable container for
 * syncing.
 */
package com.solvoro.trainer.model.workout.serialize

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to empty lists, so a partial payload still deserializes.
 */
@Serializable
data class ElementsToSync(
    val exercises: List<JsonTrainingElement> = emptyList(),
    val routines: List<JsonTrainingElement> = emptyList(),
    val workouts: List<JsonWorkout> = emptyList(),
    val plans: List<JsonPlan> = emptyList()
)
