package com.solvoro.trainer.ui.common.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

@Composable
fun rememberDragDropState(state: LazyListState, onSwap: (Int, Int) -> Unit): DragDropState =
    remember(state, onSwap) { DragDropState(state, onSwap) }

/**
 * Drag state of a lazy list whose entries are dragged vertically. Positions are lazy indices.
 * The first and the last entries of the list are its begin and end contents: they are never
 * dragged, and nothing is swapped with them.
 */
class DragDropState(val state: LazyListState, private val onSwap: (Int, Int) -> Unit) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    // How far the pointer moved since the drag started, and where the item then was.
    private var draggingDelta by mutableFloatStateOf(0f)
    private var initialOffset = 0

    private val draggingItemInfo: LazyListItemInfo?
        get() = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /**
     * How far the dragged item is drawn from where the list lays it out.
     */
    val draggingItemOffset: Float
        get() = draggingItemInfo?.let { initialOffset + draggingDelta - it.offset } ?: 0f

    private fun isMovable(index: Int) = index in 1..state.layoutInfo.totalItemsCount - 2

    fun onDragStart(offset: Offset) {
        state.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) && isMovable(it.index) }
            ?.let {
                draggingItemIndex = it.index
                initialOffset = it.offset
            }
    }

    fun onDragInterrupted() {
        draggingItemIndex = null
        draggingDelta = 0f
        initialOffset = 0
    }

    /**
     * Moves the dragged item by [offset]. Once its middle is over another entry, the two are
     * swapped and the item goes on at its new index.
     */
    fun onDrag(offset: Offset) {
        draggingDelta += offset.y
        val current = draggingItemInfo ?: return
        val middle = (initialOffset + draggingDelta + current.size / 2f).toInt()
        val target = state.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != current.index && isMovable(it.index) && middle in it.offset..(it.offset + it.size)
        } ?: return
        onSwap(current.index, target.index)
        draggingItemIndex = target.index
    }

    /**
     * How far the dragged item reaches past the top (negative) or the bottom (positive) of the
     * list's viewport in the direction of the drag, or 0.
     */
    fun checkForOverScroll(): Float {
        val info = draggingItemInfo ?: return 0f
        val start = initialOffset + draggingDelta
        val end = start + info.size
        return when {
            draggingDelta > 0 -> (end - state.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
            draggingDelta < 0 -> (start - state.layoutInfo.viewportStartOffset).coerceAtMost(0f)
            else -> 0f
        }
    }
}

/**
 * A list entry that follows the pointer while it is the one dragged, drawn above the others.
 */
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    val dragging = index == dragDropState.draggingItemIndex
    val draggingModifier = if (dragging) {
        Modifier.zIndex(1f).graphicsLayer { translationY = dragDropState.draggingItemOffset }
    } else {
        Modifier
    }
    Column(modifier = modifier.then(draggingModifier)) {
        content(dragging)
    }
}
