/*
 * Pairs the sync state of one fetch with its item count.
 */
package com.solvoro.trainer.network.sync

import com.solvoro.trainer.model.workout.entities.sync.SyncState

data class FetchResult(val state : SyncState, val itemsCount: Int)
