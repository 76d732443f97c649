/*
 * Serializable wrapper that carries a list of workout spots in its items field.
 */
package com.solvoro.trainer.api.spots

import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutSpotsInAreaResponse(
    val items: List<JsonWorkoutSpot>,
)
