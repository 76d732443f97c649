/*
 * Records a user's sync position for one feed type: the last sync id and its UTC time, serialized
 * under snake_case keys such as last_sync_id.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.SyncFeedType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class SyncState(
  @SerialName("user_id") val userId: Long,
  @SerialName("feed_type") val feedType: SyncFeedType,
  @SerialName("last_sync_id") val lastSyncId: Long,
  @SerialName("last_sync_utc") val lastSyncUtc: Instant,
)
