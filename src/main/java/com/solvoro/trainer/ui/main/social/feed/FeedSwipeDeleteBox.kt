/*
 * Draws the delete action at the end of a feed row: a rounded tile in the theme's error colours
 * that passes the given item to the removal callback when tapped. As a RowScope extension, it can
 * only be called inside a Row.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.main.profile.network.FeedItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RowScope.FeedSwipeDeleteBox(
    swipeableState: AnchoredDraggableState<Int>,
    offset: Float,
    item: FeedItem,
    onRemoveClick: (FeedItem) -> Unit
) {
    // The 80dp width includes the padding, so with 8dp end padding the visible tile is 72dp wide
    // and inset 4dp at top and bottom. Clip, background and clickable come after padding, so the
    // corners, gradient and tap area cover only that inner region.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(80.dp)
            .padding(top = 4.dp, end = 8.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.error.copy(alpha = 0.8f),
                        MaterialTheme.colorScheme.error
                    )
                )
            )
            .clickable { onRemoveClick(item) },
        contentAlignment = Alignment.Center
    ) {
        // The 32dp icon is tinted onError so it stays readable on the gradient, which runs left to
        // right from 80% alpha to full error colour.
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.onError
        )
    }
}
