/*
 * Serializable sync outcome for one entity, keyed by id and entity type; json defaults to null
 * when omitted.
 */
package com.solvoro.trainer.api.sync

import com.solvoro.trainer.model.workout.entities.sync.EntityType
import kotlinx.serialization.Serializable

@Serializable
data class EntitySyncResult(
    val id: Long,
    val entityType: EntityType,
    val syncResultType: SyncResultType,
    val json: String? = null,
)
