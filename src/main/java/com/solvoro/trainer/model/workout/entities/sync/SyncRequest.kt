package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.time.Instant

class SyncRequest private constructor(
  val id: Long,
  val idempotencyKey: String,
  val userId: Long,
  val entityType: EntityType,
  val localId: Long,
  val globalId: Long?,
  val eventType: SyncEventType,
  var eventData: String,
  val eventTime: Instant,
) {
  /**
   * Sets id to -1 and stamps eventTime with the current UTC time.
   */
  private constructor(
    idempotencyKey: String,
    userId: Long,
    entityType: EntityType,
    localId: Long,
    globalId: Long?,
    eventType: SyncEventType,
    eventData: String,
  ) : this(
          -1L,
          idempotencyKey,
          userId,
          entityType,
          localId,
          globalId,
          eventType,
          eventData,
          DateTimeUtils.nowUtc(),
      )

  /**
   * The DTO leaves out id, userId and localId. Only the key, global id, types, data and time are
   * sent.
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
