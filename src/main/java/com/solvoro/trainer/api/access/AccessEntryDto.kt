/*
 * Serializable record of one access entry: user, owner, entity type, optional entity id or tag,
 * and mode.
 */
package com.solvoro.trainer.api.access

import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessModeSerializer
import kotlinx.serialization.Serializable

/**
 * The access field is encoded through AccessModeSerializer, not AccessMode's default serializer.
 */
@Serializable
data class AccessEntryDto(
    val userId: Long,
    val ownerId: Long,
    val entityType: AccessEntityType,
    val entityId: Long?,
    val entityTag: String?,
    @Serializable(with = AccessModeSerializer::class) val access: AccessMode
)
