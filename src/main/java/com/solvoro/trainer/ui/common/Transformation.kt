/*
 * Immutable value of scale, rotation and pan offset: apply multiplies scale and adds rotation and
 * offset, returning a copy. limit clamps the offset to bounds shifted by the content's window
 * position and half its size.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class Transformation(val scale: Float = 1f, val rotation: Float = 0f, val offset: Offset = Offset.Zero) {
    /**
     * Passes zero rotation, so rotation is left as is.
     */
    fun apply(zoomChange: Float, panChange: Offset): Transformation = apply(zoomChange, panChange, 0f)

    fun apply(zoomChange: Float, panChange: Offset, rotationChange: Float): Transformation =
        copy(scale = scale * zoomChange, rotation = rotation + rotationChange, offset = offset + panChange)

    // Clamps the offset so that the content's center stays within the area.
    fun limit(area: AreaInfo?, absPosition: Offset, size: IntSize) : Transformation {
        if (area == null) return this
        // Example: content 200x100 at window (50,40), area start (0,0) gives start (-150,-90).
        val innerArea = size / 2
        val start = Offset(area.start.x - absPosition.x - innerArea.width, area.start.y - absPosition.y - innerArea.height)
        val end = Offset(area.end.x - absPosition.x -innerArea.width, area.end.y - absPosition.y - innerArea.height)
        val newOffset = Offset(offset.x.coerceIn(start.x, end.x), offset.y.coerceIn(start.y, end.y))
        return copy(offset = newOffset)
    }
}
