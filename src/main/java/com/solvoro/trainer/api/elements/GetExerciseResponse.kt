/*
 * Wraps one decoded training element; item falls back to null when the payload omits it.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetExerciseResponse(val item: JsonTrainingElement? = null)
