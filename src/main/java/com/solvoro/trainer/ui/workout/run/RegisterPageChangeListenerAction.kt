package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

suspend fun WorkoutRunViewModel.registerPageChangeListenerAction(pagerState: PagerState) {
    // Emits the starting page at once, then each new page; suspends until cancelled.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .filterNotNull()
        .collect(PageChangeCollector(this@registerPageChangeListenerAction))
}
