/*
 * Callbacks that report each sync request's result, data and user updates, an unsupported client
 * version, and error messages.
 */
package com.solvoro.trainer.network.sync

import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.model.workout.entities.sync.SyncEventHandlingResult
import com.solvoro.trainer.model.workout.entities.sync.SyncEventResults
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest

interface SyncServiceListener {
    /**
     * Receives both the queued record and the resulting request, along with how the event was
     * handled.
     */
    fun onSyncResult(
        currentRecord: SyncRequest,
        result: SyncRequest,
        syncEventHandlingResult: SyncEventHandlingResult,
    )

    fun onDataUpdated(dataUpd: SyncEventResults)
    fun handleUserUpdate(updated: UserDto)

    /**
     * Called when the server no longer supports this client version.
     */
    fun onClientNotSupportedError()

    fun onError(errorMessage: String)
}
