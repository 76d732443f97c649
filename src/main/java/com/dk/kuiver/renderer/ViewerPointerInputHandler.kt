package com.dk.kuiver.renderer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dk.kuiver.KuiverViewerState
import kotlin.math.exp

/**
 * [PointerInputEventHandler] for the viewer's scroll wheel input.
 *
 * Each scroll event either zooms around the pointer position (when
 * [KuiverViewerConfig.zoomConditionDesktop] accepts the event) or pans the
 * viewport by the scroll delta scaled with [KuiverViewerConfig.panVelocity].
 * Other pointer events are ignored.
 */
internal class ViewerPointerInputHandler(
    private val config: KuiverViewerConfig,
    private val state: KuiverViewerState,
    private val progressAnim: Animatable<Float, AnimationVector1D>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        while (true) {
            val event = awaitPointerEventScope { awaitPointerEvent() }
            when (event.type) {
                PointerEventType.Scroll -> {
                    val c = event.changes.first()
                    val delta = c.scrollDelta
                    c.consume()
                    if (config.zoomConditionDesktop(event)) {
                        // Zoom is multiplicative, so equal scroll steps in and out cancel. A
                        // negative delta.y zooms in: a delta.y of -1 multiplies scale by about
                        // 1.051.
                        val newScale = (state.scale * exp(-delta.y * 0.05f))
                            .coerceIn(config.minScale, config.maxScale)
                        // This is taken after clamping, so at a scale limit factor is 1 and the
                        // offset does not change.
                        val factor = newScale / state.scale
                        // The pointer is made relative to the viewport centre. For example, factor
                        // 2 with the pointer 100 px right of centre and zero offset gives an x
                        // offset of -100.
                        val p = c.position
                        // Keep the point under the cursor fixed while zooming
                        val proposed = Offset(
                            p.x - size.width / 2f,
                            p.y - size.height / 2f,
                        ) * (1f - factor) + state.offset * factor
                        progressAnim.snapTo(1f)
                        state.scale = newScale
                        state.offset = proposed
                    } else {
                        val pan = Offset(
                            -delta.x * config.panVelocity,
                            -delta.y * config.panVelocity,
                        )
                        progressAnim.snapTo(1f)
                        state.offset += pan
                    }
                }
                else -> Unit
            }
        }
    }
}
