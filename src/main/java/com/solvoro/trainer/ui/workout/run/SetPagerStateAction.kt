/*
 * Watches the set pager's first visible item index and asks the view model to recheck back-button
 * visibility whenever it changes.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

suspend fun WorkoutRunViewModel.setPagerStateAction(setState: LazyListState) {
    // Because of distinctUntilChanged, scrolling that keeps the same first item triggers nothing.
    snapshotFlow { setState.firstVisibleItemIndex }
        .distinctUntilChanged()
        .filterNotNull()
        .collect(SetPagerStateCollector(this))
}
