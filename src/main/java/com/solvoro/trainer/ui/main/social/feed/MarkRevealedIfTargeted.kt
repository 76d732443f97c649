/*
 * Records the item whose swipe is heading away from anchor 0 as the revealed one.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.main.profile.network.FeedItem

@OptIn(ExperimentalFoundationApi::class)
internal fun markRevealedIfTargeted(
    swipeableState: AnchoredDraggableState<Int>,
    item: FeedItem,
    revealedItemId: MutableState<Long?>
) {
    // Moving toward 0 never clears the id; it stays until another item overwrites it.
    if (swipeableState.targetValue != 0) {
        revealedItemId.value = item.data.id
    }
}
