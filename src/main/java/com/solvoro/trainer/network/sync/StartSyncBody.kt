/*
 * Starts continuous sync for the current user: local users are skipped, ids are resolved when an
 * API client exists, unsynced entities are queued, and then syncLoop runs.
 */
package com.solvoro.trainer.network.sync

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.NoIdTokenException
import com.solvoro.trainer.model.dal.UserService

internal suspend fun startSyncBody() {
    try {
        val user = UserService.currentUser()
        // Local users return at once, but the finally block still clears the flag and unlocks.
        if (user.isLocal) {
            return
        }
        val apiClient = SyncService.apiClient
        if (apiClient != null) {
            // Resolve local/global id mappings before entering the sync loop.
            SyncService.resolveAllIds(user, apiClient)
        }
        SyncService.addNotSyncedEntitiesToQueue(user)
        SyncService.syncLoop()
    } catch (e: NoIdTokenException) {
        Logger.i("SyncService") { "SyncService. Sync cancelled: No ID token" }
        CrashlyticsKotlin.sendHandledException(e)
        return
    } finally {
        SyncService._isSyncing.value = false
        SyncService.syncLock.unlock()
    }
}
