/*
 * Serializable request asking for granted access for one entity type.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessEntityType
import kotlinx.serialization.Serializable

/**
 * Only entityType is required; the other three fields may be missing when decoding and then
 * default to null.
 */
@Serializable
data class GetGrantedAccessRequest(
    val entityType: AccessEntityType,
    val entityId: Long? = null,
    val entityTag: String? = null,
    val targetUserId: Long? = null,
)
