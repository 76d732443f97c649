/*
 * Serializable wrapper for one training element; item becomes null if the input lacks it.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetRoutineResponse(
  val item: JsonTrainingElement? = null
)
