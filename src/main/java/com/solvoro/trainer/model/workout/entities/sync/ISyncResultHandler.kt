/*
 * Declares handlers that turn an EntitySyncResult, with or without its originating SyncRequest,
 * into a SyncEventHandlingResult.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.EntitySyncResult

interface ISyncResultHandler {
    fun handle(request: SyncRequest, response: EntitySyncResult): SyncEventHandlingResult
    fun handleUpdates(response: EntitySyncResult): SyncEventHandlingResult
}
