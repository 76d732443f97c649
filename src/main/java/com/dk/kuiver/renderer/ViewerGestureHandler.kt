package com.dk.kuiver.renderer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dk.kuiver.KuiverViewerState

/**
 * Pointer event handler that supports pinch-to-zoom and pan gestures.
 *
 * Tracks multi-touch events using [awaitPointerEvent] and calculates zoom factor and pan
 * offset from successive pointer positions. Updates are applied immediately.
 *
 * @param state The [KuiverViewerState] to update with computed scale and offset.
 * @param config The viewer configuration providing min/max scale bounds.
 * @param progressAnim The animation snapped to 1 whenever a pan or zoom is applied.
 */
internal class ViewerGestureHandler(
    private val state: KuiverViewerState,
    private val config: KuiverViewerConfig,
    private val progressAnim: Animatable<Float, AnimationVector1D>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            awaitFirstDown(requireUnconsumed = false)
        }
        do {
            var pan = Offset.Zero
            var zoom = 1f
            var centroid = Offset.Zero
            var anyPointerPressed = false
            awaitPointerEventScope {
                val event = awaitPointerEvent()
                // If another handler already consumed any change, pan and zoom stay neutral,
                // though the pressed check below still runs.
                if (event.changes.none { it.isConsumed }) {
                    pan = event.calculatePan()
                    zoom = event.calculateZoom()
                    // Previous positions, matching where the pan and zoom deltas begin.
                    centroid = event.calculateCentroid(useCurrent = false)
                    event.changes.forEach { it.consume() }
                }
                anyPointerPressed = event.changes.any { it.pressed }
            }
            if (anyPointerPressed) {
                if (pan != Offset.Zero || zoom != 1f) {
                    val newScale = (state.scale * zoom).coerceIn(config.minScale, config.maxScale)
                    // Taken from the clamped scale, so at a scale bound the ratio is 1 and only
                    // pan moves the offset.
                    val scaleRatio = newScale / state.scale
                    val centerX = size.width / 2f
                    val centerY = size.height / 2f
                    // Keeps the content under the centroid fixed while scaling, then adds pan; the
                    // centroid is taken relative to the view center. Example: ratio 2, centroid
                    // 100 px right of center, offset 0 gives x = -100.
                    val newOffset = Offset(
                        x = (centroid.x - centerX) * (1f - scaleRatio) + state.offset.x * scaleRatio + pan.x,
                        y = (centroid.y - centerY) * (1f - scaleRatio) + state.offset.y * scaleRatio + pan.y
                    )
                    progressAnim.snapTo(1f)
                    state.scale = newScale
                    state.offset = newOffset
                }
            } else {
                // All pointers are up, so wait for a new press before tracking again.
                awaitPointerEventScope {
                    awaitFirstDown(requireUnconsumed = false)
                }
            }
        } while (true)
    }
}
