/*
 * Jumps the progress pager straight to the index, without animation.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToItemAction(progressPagerState: LazyListState, index: Int) {
    progressPagerState.scrollToItem(index)
}
