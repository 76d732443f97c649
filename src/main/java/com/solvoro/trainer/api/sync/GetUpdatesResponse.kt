/*
 * Serializable payload that groups EntitySyncResult lists by EntityType, with a lastSyncUTC
 * instant and a Long value for each SyncFeedType.
 */
package com.solvoro.trainer.api.sync

import com.solvoro.trainer.model.workout.entities.sync.EntityType
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class GetUpdatesResponse(
    val updates: Map<EntityType, List<EntitySyncResult>>,
    val lastSyncUTC: Instant,
    val state: Map<SyncFeedType, Long>,
)
