/*
 * Holds a list of sync states and an item count, which default to empty and zero.
 */
package com.solvoro.trainer.network.sync

import com.solvoro.trainer.model.workout.entities.sync.SyncState

data class FinalFetchResult(val states : List<SyncState> = emptyList(), val itemsCount : Int = 0)
