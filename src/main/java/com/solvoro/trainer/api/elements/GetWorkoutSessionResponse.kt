/*
 * Serializable wrapper holding one optional session item, which defaults to null when the field is
 * missing.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.model.workout.serialize.JsonSession
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutSessionResponse(
    val item: JsonSession? = null
)
