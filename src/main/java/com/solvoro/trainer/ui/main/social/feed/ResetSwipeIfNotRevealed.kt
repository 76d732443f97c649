/*
 * Animates a row's swipe back to anchor 0 unless its id is the one markRevealedIfTargeted recorded
 * as revealed.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.main.profile.network.FeedItem

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun resetSwipeIfNotRevealed(
    item: FeedItem,
    swipeableState: AnchoredDraggableState<Int>,
    revealedItemId: MutableState<Long?>
) {
    // A null recorded id closes the row too; a row already settled at 0 needs no animation.
    if (revealedItemId.value != item.data.id && swipeableState.currentValue != 0) {
        swipeableState.animateTo(0)
    }
}
