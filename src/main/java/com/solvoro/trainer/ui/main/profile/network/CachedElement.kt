/*
 * Wraps a JsonTrainingElement with a Long ts so kotlinx.serialization encodes both together as one
 * object.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class CachedElement(
    val exercise: JsonTrainingElement,
    val ts: Long
)
