/*
 * Serializable payload holding target user ids, an entity type, an optional entity id or tag, and
 * an access mode.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessModeSerializer
import kotlinx.serialization.Serializable

/**
 * Entity id and tag may be omitted when decoding and then become null, and the access mode is
 * encoded through AccessModeSerializer.
 */
@Serializable
data class ShareEntityRequest(
    val targetUserIds: List<Long>,
    val entityType: AccessEntityType,
    val entityId: Long? = null,
    val entityTag: String? = null,
    @Serializable(with = AccessModeSerializer::class)
    val access: AccessMode
)
