/*
 * Declares a per-user queue of sync requests: peek yields a SyncRequestWithEntity or null, and
 * push and remove take single requests.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.User

interface ISyncQueue {
    fun clear(user: User)
    fun isEmpty(user: User): Boolean
    fun size(user: User): Int
    fun peek(user: User): SyncRequestWithEntity?
    fun push(event: SyncRequest)
    fun remove(event: SyncRequest)
    fun getRequestsForEntity(entityType: EntityType, entityId: Long): List<SyncRequest>
}
