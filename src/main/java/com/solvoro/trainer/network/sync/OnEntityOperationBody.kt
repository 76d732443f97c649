package com.solvoro.trainer.network.sync

import com.solvoro.trainer.model.dal.SyncQueue
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest

/**
 * Every call queues a new request with a fresh random idempotency key, so reporting one change
 * twice yields two requests.
 */
internal fun onEntityOperationBody(
    user: User,
    entityType: EntityType,
    entity: Entity<out Id>,
    eventType: SyncEventType,
) {
    // Queue the change and trigger a sync run right away.
    SyncQueue.push(
        SyncRequest(
            IdempotencyKey.createRandom(),
            user.id,
            entityType,
            entity.id.local,
            entity.id.global,
            eventType,
            SyncService.getEventData(entity),
            null,
        )
    )
    // The push comes first, so the forced run already sees this request.
    SyncService.forceSync()
}
