/*
 * Serializable response that wraps the list of per-entity sync results.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.api.sync.EntitySyncResult
import kotlinx.serialization.Serializable

@Serializable
data class SyncAllItemsResponse(
    val items: List<EntitySyncResult>,
)
