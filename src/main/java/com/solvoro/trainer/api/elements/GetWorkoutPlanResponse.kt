/*
 * Serializable wrapper holding one optional plan item, null when the field is absent.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.model.workout.serialize.JsonPlan
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutPlanResponse(
    val item: JsonPlan? = null
)
