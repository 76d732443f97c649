package com.solvoro.trainer.network.sync

import com.solvoro.trainer.model.workout.entities.User

internal fun scheduleSyncNotSyncedElementsBody(user: User, withSync: Boolean) {
    SyncService.addNotSyncedEntitiesToQueue(user)
    // With false, entities are only queued and wait for a later sync run.
    if (withSync) {
        SyncService.forceSync()
    }
}
