/*
 * Runs one sync pass for a user: queue unsynced entities, process the queue, then sync user data.
 * A missing ID token stops the pass early.
 */
package com.solvoro.trainer.network.sync

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.NoIdTokenException
import com.solvoro.trainer.model.workout.entities.User

internal suspend fun doSingleSyncBody(user: User) {
    try {
        try {
            SyncService.addNotSyncedEntitiesToQueue(user)
            SyncService.doSync()
            SyncService.syncUserData()
        } catch (e: NoIdTokenException) {
            Logger.i("SyncService") { "SyncService. Single sync cancelled: No ID token" }
            CrashlyticsKotlin.sendHandledException(e)
            return
        }
    } finally {
        // Runs on every exit, other exceptions included, so the caller is expected to have locked
        // syncLock before calling.
        SyncService._isSyncing.value = false
        SyncService.syncLock.unlock()
    }
}
