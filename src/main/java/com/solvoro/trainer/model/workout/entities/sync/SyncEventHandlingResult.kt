/*
 * Records the outcome of handling one sync event, including the entity involved if there is one.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.model.workout.entities.Entity

data class SyncEventHandlingResult(
    val handled: Boolean,
    val entityType: EntityType,
    val syncEventType: SyncEventType,
    val syncResultType: SyncResultType,
    val entity: Entity<*>?,
) {
    /**
     * A handled result that was RejectedAsStale still counts as not successful.
     */
    fun isSuccessful(): Boolean {
        return handled && syncResultType != SyncResultType.RejectedAsStale
    }
}
