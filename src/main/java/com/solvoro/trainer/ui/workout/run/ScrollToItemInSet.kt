/*
 * Jumps a lazy list straight to an index without animation; it suspends, so call it from a
 * coroutine.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToItemInSet(
    setProgressPagerState: LazyListState,
    index: Int,
) {
    setProgressPagerState.scrollToItem(index = index)
}
