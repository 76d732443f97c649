/*
 * Serializable payload pairing an owner id with an access entity type.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessEntityType
import kotlinx.serialization.Serializable

@Serializable
data class GetReceivedAccessRequest(
    val ownerId: Long,
    val entityType: AccessEntityType,
)
