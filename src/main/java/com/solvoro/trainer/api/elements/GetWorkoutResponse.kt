/*
 * Serializable wrapper holding one optional workout item, null when the field is absent.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutResponse(
    val item: JsonWorkout? = null
)
