/*
 * Shows a vertical lazy list whose items can be reordered by a long-press drag, with one leading
 * entry and one trailing entry around the items. The LazyColumn and a drag-drop state built from
 * it share one LazyListState, and a pointer-input handler feeds long-press drag events into that
 * state. While a drag is near an edge, an animated scroll job is launched, and it is cancelled
 * when the drag ends or is cancelled. Swaps from the drag state use LazyColumn entry indices,
 * which are shifted back by the leading entry before they reach onSwap.
 */
package com.solvoro.trainer.ui.common.list

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.BottomControlsSpacer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun<T>DragDropColumn(
    modifier: Modifier = Modifier,
    items: List<T>,
    onSwap: (fromIndex: Int, toIndex: Int) -> Unit,
    beginContent: @Composable LazyItemScope.() -> Unit = { },
    endContent: @Composable LazyItemScope.() -> Unit = { },
    itemContent: @Composable LazyItemScope.(isDragging: Boolean, item: T, index: Int) -> Unit
) {

    // Holds the running auto-scroll job, so onDrag starts no second scroll while one is active and
    // drag end or cancel can stop it.
    var overscrollJob by remember { mutableStateOf<Job?>(null) }

    // Number of list entries before the first item (the beginContent entry)
    val precedingItemsCount = 1

    /* Start of implementation of vertical drag'n'drop list */
    val state = rememberLazyListState()
    // This scope is tied to the composition, so a running overscroll animation is cancelled when
    // the column leaves the composition.
    val scope = rememberCoroutineScope()
    // Drag-state indices count the beginContent entry, so swapping entries 3 and 4 calls onSwap(2,
    // 3); the lambda is made again only when onSwap changes.
    val swap = remember(onSwap) { { from: Int, to: Int -> onSwap(from - precedingItemsCount, to - precedingItemsCount) } }
    val dragDropState = rememberDragDropState(state, swap)
    // The handler is rebuilt only when dragDropState or scope change, and pointerInput is keyed on
    // dragDropState, so gesture detection restarts together with it.
    val handler = remember(dragDropState, scope) {
        PointerInputEventHandler {   // Receiver scope is PointerInputScope()
            // Dragging starts only after a long press, so an ordinary swipe still scrolls the
            // list.
            detectDragGesturesAfterLongPress (
                onDragStart = { offset -> dragDropState.onDragStart(offset) },
                onDragEnd = { dragDropState.onDragInterrupted()
                              overscrollJob?.cancel()},
                onDragCancel = { dragDropState.onDragInterrupted()
                                 overscrollJob?.cancel()},
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset = offset)

                    if (overscrollJob?.isActive == true)  return@detectDragGesturesAfterLongPress

                    dragDropState
                        .checkForOverScroll()
                        .takeIf { it != 0f }
                        ?.let {
                            // The scroll distance is 1.3 times the value from checkForOverScroll,
                            // so an overscroll of 100 px animates a scroll of 130 px.
                            overscrollJob =
                                scope.launch {
                                    dragDropState.state.animateScrollBy(
                                        it * 1.3f, tween(
                                            easing = FastOutLinearInEasing
                                        )
                                    )
                                }
                        }
                        ?: run { overscrollJob?.cancel() }

                },
            )
        }
    }
    // Content of a list
    val content =
        remember<LazyListScope.() -> Unit>(items, beginContent, dragDropState, endContent, itemContent) {
            { item {
                beginContent()
            }
                // DraggableItem gets the entry index, which is the item index plus
                // precedingItemsCount, so it matches the drag state's positions; itemContent still
                // gets the 0-based index in items.
                itemsIndexed(items) { index, item ->
                    DraggableItem(dragDropState, index + precedingItemsCount) { isDragging ->
                        val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)
                        itemContent(isDragging, item, index)
                    }
                }
                // The trailing entry is not wrapped in DraggableItem, so it cannot be dragged.
                item {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        endContent()

                        // This spacer follows endContent inside the same trailing entry, so it is
                        // always the last thing in the list.
                        BottomControlsSpacer(2)
                    }
                }
            } }
    // pointerInput is placed on the whole column, so drag offsets are in the column's coordinates
    // and not in one item's.
    LazyColumn(
        modifier = modifier.pointerInput(dragDropState, handler),
        state = state,
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content )
    /* End of implementation */ }
