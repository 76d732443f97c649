/*
 * Serializable pairing of an element's local id with its global id, keyed local_id and global_id.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateElementResultDto(
    @SerialName("local_id")
    val localId: Long,
    @SerialName("global_id")
    val globalId: Long
)
