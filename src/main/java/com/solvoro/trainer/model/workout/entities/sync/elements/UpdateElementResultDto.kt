/*
 * Serializable pair linking an element's local id to its global id, with the keys local_id and
 * global_id.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateElementResultDto(
    @SerialName("local_id") val localId: Long,
    @SerialName("global_id") val globalId: Long,
)
