/*
 * Serializable list of JsonTrainingElement; exercises has no default, so input must include it.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class JsonExercises (
    val exercises: List<JsonTrainingElement>
)
