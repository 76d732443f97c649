/*
 * Lets a composable be dragged as a half-transparent floating copy over a shared area and reports
 * the state when it is dropped. DragAndDrop remembers one DragTargetInfo and provides it through
 * LocalDragTargetInfo, and every Dragged below it reads that same instance. On each layout,
 * Dragged writes its window position and size into the shared state, and when a drag starts it
 * sets isDragging, the start position and the composable to draw. While isDragging is true,
 * DragAndDrop draws that composable on top of its content, offset from the area's own top-left.
 * MovableArea combines the two so that one piece of content can be moved and keeps where it was
 * dropped.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

internal val dragAndDropContent: @Composable ((Boolean) -> Unit) = { }

/**
 * The default factory is used only when no DragAndDrop above the reader provides a state, and no
 * overlay draws that default.
 */
val LocalDragTargetInfo =
    compositionLocalOf { DragTargetInfo() }

@Composable
fun DragAndDrop(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Remembered, so the one state lives across recompositions and is shared by all Dragged
    // children through the local.
    val state = remember { DragTargetInfo() }
    CompositionLocalProvider(
        LocalDragTargetInfo provides state,
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // The drag area is recorded only once, on the first layout
                    if (state.area == null) {
                        // localToWindow(Offset.Zero) gives the box's top-left in window
                        // coordinates. Because it is set only while area is null, later moves or
                        // resizes of the box are not recorded.
                        state.area = AreaInfo(it.localToWindow(Offset.Zero), it.size)
                    }
                },
            content = {
                content()
                if (state.isDragging) {
                    // Sits inside the isDragging branch, so it restarts at zero each time a new
                    // drag brings the overlay back into composition.
                    val sizeMeasured = remember { mutableStateOf(IntSize.Zero) }
                    Box(modifier = Modifier
                        .graphicsLayer {
                            // Converts the window position into the box's own coordinates. For
                            // example, with the area at (0, 100) and a moving position of (50,
                            // 300), the copy is drawn at (50, 200).
                            val off = state.movingPosition() - (state.area?.start ?: Offset.Zero)
                            alpha = if (sizeMeasured.value == IntSize.Zero) {
                                //Hide the listItem composable (which is remembered in the state) until we know it's composed
                                //to avoid flickering
                                0f
                            } else {
                                .5f
                            }
                            // Translation in the graphics layer moves only the drawing, so the
                            // overlay never triggers a new layout while it follows the finger.
                            translationX = off.x
                            translationY = off.y
                        }
                        .onGloballyPositioned {
                            // The first non-zero size switches the copy's alpha from 0 to 0.5.
                            sizeMeasured.value = it.size
                        }) {
                        // Passes true so the content can tell that it is being drawn as the
                        // dragged copy.
                        state.draggableComposable(true)
                    }
                }
            },
        )
    }
}

@Composable
fun Dragged(
    modifier: Modifier = Modifier,
    onDropped: (DragTargetInfo) -> Unit,

    content: @Composable (Boolean) -> Unit,
) {
    // The item's top-left in window coordinates, refreshed on every layout so that a drag starts
    // from where the item is now.
    val currentPosition = remember { mutableStateOf(Offset.Zero) }
    val currentState = LocalDragTargetInfo.current
    Box(
        modifier = modifier
            .onGloballyPositioned {
                currentPosition.value = it.localToWindow(Offset.Zero)
                // Keeps the shared state in step with this item's current window position and
                // size.
                currentState.onGloballyPositioned(
                    currentPosition.value,
                    it.size,
                )
            }
            .pointerInput(Unit) {
                // At drag start, the position is the item's origin plus the touch point inside it:
                // an item at (20, 40) touched at (5, 5) gives (25, 45). Each move adds its amount
                // to offset. On end, offset is folded into position before onDropped runs and is
                // cleared only afterwards, so the callback sees the final point. A cancel clears
                // the drag without calling onDropped.
                detectDragGestures(
                    onDragStart = {
                        currentState.isDragging = true
                        currentState.position = currentPosition.value + it
                        currentState.draggableComposable = content
                    },
                    onDragEnd = {
                        currentState.isDragging = false
                        currentState.position += currentState.offset
                        onDropped(currentState)
                        currentState.offset = Offset.Zero
                    },
                    onDragCancel = {
                        currentState.offset = Offset.Zero
                        currentState.isDragging = false
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        currentState.offset += dragAmount
                    },
                )
            },
        content = {
            content(currentState.isDragging)
        },
    )
}

/**
 * Places one piece of content at the given alignment inside a full-size drag area and redraws it
 * at the offset taken from the state on each drop.
 */
@Composable
fun MovableArea(
    alignment: Alignment,
    content: @Composable BoxScope.() -> Unit,
) {
    // The drop offset, kept across recompositions. It starts at zero, so the content first shows
    // at its alignment.
    val offset = remember { mutableStateOf(Offset.Zero) }
    DragAndDrop(modifier = Modifier.fillMaxSize(), content = {
        Dragged(
            modifier = Modifier
                .align(alignment)
                .graphicsLayer {
                    // The offset is applied in the graphics layer, so the aligned layout position
                    // stays the same and only the drawing moves.
                    translationX = offset.value.x
                    translationY = offset.value.y
                }, onDropped = {
            offset.value = it.originalOffset()
        }
        ) {
            // The dragging flag is ignored here, so the copy and the resting content draw the same
            // way.
            content()
        }
    })
}
