package com.solvoro.trainer.network.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

internal suspend fun waitForEventBody(scope: CoroutineScope) {
    val syncResult = scope.async { SyncService.syncEvent.doWait() }
    // On timeout this throws. The async belongs to scope and would outlive this call, so it is
    // cancelled before leaving.
    try {
        withTimeout(300_000L) {
            // 5 min timeout
            syncResult.await()
        }
    } finally {
        syncResult.cancel()
    }
}
