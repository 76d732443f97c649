/*
 * Keeps drag state in Compose snapshot state, so composables that read it recompose when it
 * changes. onGloballyPositioned stores the first reported position as the origin and updates the
 * position and size on each layout pass. originalOffset clamps the position inside the optional
 * area and returns it relative to that origin.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlin.ranges.coerceIn

class DragTargetInfo {
    var isDragging: Boolean by mutableStateOf(false)
    var position: Offset by mutableStateOf(Offset(0f, 0f))
    var originalPosition: Offset? by mutableStateOf(null)
    var offset: Offset by mutableStateOf(Offset.Zero)
    var size: IntSize by mutableStateOf(IntSize.Zero)
    var draggableComposable: @Composable() (Boolean) -> Unit by mutableStateOf({})
    /**
     * Not snapshot state, so assigning only this field triggers no recomposition.
     */
    var area: AreaInfo? = null

    fun originalOffset(): Offset {
        val start = area?.start ?: Offset.Zero
        val size = area?.size ?: IntSize.Zero
        val areaOffset = Offset(
            x = position.x.coerceIn(
                minimumValue = start.x,
                maximumValue = start.x + size.width - this.size.width
            ),
            y = position.y.coerceIn(
                minimumValue = start.y,
                maximumValue = start.y + size.height - this.size.height
            ),
        )
        return originalPosition?.let { areaOffset - it } ?: areaOffset
    }

    fun movingPosition(): Offset = position + offset

    fun onGloballyPositioned(currentPosition: Offset, viewSize: IntSize) {
        // Only the first call sets the origin, so later layout passes leave it fixed.
        if (originalPosition == null) {
            originalPosition = currentPosition
        }
        this.position = currentPosition
        this.size = viewSize
    }
}
