/*
 * Serializable request payload with an owner id, an entity type, and an optional entity id or tag
 * that both default to null.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessEntityType
import kotlinx.serialization.Serializable

@Serializable
data class CheckAccessRequest(
    val ownerId: Long,
    val entityType: AccessEntityType,
    val entityId: Long? = null,
    val entityTag: String? = null
)
