/*
 * Holds one pending sync event about a user's entity, keyed by an idempotency key, and turns it
 * into the SyncDto used by the sync API. eventData is the only mutable field, so the payload can
 * be replaced after the request is built.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.time.Instant

class SyncRequest(
  val id: Long,
  val idempotencyKey: IdempotencyKey,
  val userId: Long,
  val entityType: EntityType,
  val localId: Long,
  val globalId: Long?,
  val eventType: SyncEventType,
  var eventData: String,
  val eventTime: Instant,
) {
  /**
   * Sets id to -1 and, when no eventTime is given, stamps it with the current UTC time.
   */
  constructor(
    idempotencyKey: IdempotencyKey,
    userId: Long,
    entityType: EntityType,
    localId: Long,
    globalId: Long?,
    eventType: SyncEventType,
    eventData: String,
    eventTime: Instant? = null,
  ) : this(
          -1L,
          idempotencyKey,
          userId,
          entityType,
          localId,
          globalId,
          eventType,
          eventData,
          eventTime ?: DateTimeUtils.nowUtc(),
      )

  /**
   * Only idempotencyKey, globalId, entityType, eventType, eventData and eventTime go into the DTO;
   * id, userId and localId are not passed on.
   */
  fun toDto(): SyncDto {
    return SyncDto(
        idempotencyKey,
        globalId,
        entityType,
        eventType,
        eventData,
        eventTime,
    )
  }
}
