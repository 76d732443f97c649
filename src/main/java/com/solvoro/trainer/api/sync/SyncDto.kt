/*
 * Serializable sync event whose JSON keys are snake_case through SerialName, carrying its event
 * data as a plain string.
 */
package com.solvoro.trainer.api.sync

import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncDto(
    @SerialName("idempotency_key")
    val idempotencyKey: IdempotencyKey,
    @SerialName("global_id")
    var globalId: Long?,
    @SerialName("entity_type")
    val entityType: EntityType,
    @SerialName("event_type")
    val eventType: SyncEventType,
    @SerialName("event_data")
    val eventData: String,
    @SerialName("event_time")
    val eventTime: Instant,
)
