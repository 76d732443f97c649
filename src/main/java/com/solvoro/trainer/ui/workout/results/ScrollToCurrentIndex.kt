package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/** Scrolls to the item at the currently selected index. */
internal suspend fun scrollToCurrentIndex(lazyListState: LazyListState, currentIndex: MutableIntState): Unit = lazyListState.scrollToItem(index = currentEditIndex(currentIndex))
