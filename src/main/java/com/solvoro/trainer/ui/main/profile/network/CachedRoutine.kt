/*
 * Pairs a JsonTrainingElement stored under the name routine with a Long ts for
 * kotlinx.serialization.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class CachedRoutine(
    val routine: JsonTrainingElement,
    val ts: Long
)
