// Stand-in for Kuiver's viewer state (io.github.justdeko:kuiver, not served here), own code: the graph, its
// layout, and the scale and offset of the view, fitted to the graph once the view has a size.
package com.dk.kuiver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dk.kuiver.model.Kuiver
import com.dk.kuiver.model.layout.LayoutConfig
import com.dk.kuiver.model.layout.layout
import com.dk.kuiver.renderer.KuiverViewerConfig
import com.dk.kuiver.util.calculateNodeBounds
import kotlin.math.min

@Stable
class KuiverViewerState(kuiver: Kuiver, private val configuration: LayoutConfig) {
    var kuiver by mutableStateOf(kuiver)
        private set
    var layoutedKuiver by mutableStateOf(layout(kuiver, configuration))
        private set

    var scale by mutableFloatStateOf(1f)
    var offset by mutableStateOf(Offset.Zero)

    /** Set by zoomIn/zoomOut; the viewer animates scale and offset towards it. */
    var pendingAnimation by mutableStateOf<AnimationRequest?>(null)
        private set

    var config = KuiverViewerConfig()

    /** True once the scale was fitted to a non-empty graph and a measured view. */
    var hasFittedInitially by mutableStateOf(false)
        private set

    var viewWidth: Dp = 0.dp
    var canvasWidth: Int = 0
        set(value) {
            field = value
            fitIfNeeded()
        }
    var canvasHeight: Int = 0
        set(value) {
            field = value
            fitIfNeeded()
        }

    fun updateKuiver(kuiver: Kuiver) {
        this.kuiver = kuiver
        layoutedKuiver = layout(kuiver, configuration)
        fitIfNeeded()
    }

    fun zoomIn() = animateScale(ZoomStep)

    fun zoomOut() = animateScale(1f / ZoomStep)

    /**
     * Scales around the middle of the view, starting from the last requested target so that zoom
     * steps add up while an animation runs.
     */
    private fun animateScale(factor: Float) {
        val fromScale = pendingAnimation?.scale ?: scale
        val fromOffset = pendingAnimation?.offset ?: offset
        val target = (fromScale * factor).coerceIn(config.minScale, config.maxScale)
        val ratio = target / fromScale
        pendingAnimation = AnimationRequest(target, fromOffset * ratio, (pendingAnimation?.version ?: 0) + 1)
    }

    private fun fitIfNeeded() {
        if (hasFittedInitially || layoutedKuiver.nodes.isEmpty() || canvasWidth <= 0 || canvasHeight <= 0 || viewWidth.value <= 0f) return
        val density = canvasWidth / viewWidth.value
        val bounds = calculateNodeBounds(layoutedKuiver.nodes.values)
        val width = (bounds.maxX - bounds.minX).coerceAtLeast(1f) * density
        val height = (bounds.maxY - bounds.minY).coerceAtLeast(1f) * density
        scale = (min(canvasWidth / width, canvasHeight / height) * FitMargin).coerceIn(config.minScale, config.maxScale)
        offset = Offset.Zero
        hasFittedInitially = true
    }

    private companion object {
        const val ZoomStep = 1.25f
        const val FitMargin = 0.9f
    }
}

@Composable
fun rememberKuiverViewerState(kuiver: Kuiver, configuration: LayoutConfig): KuiverViewerState =
    remember(configuration) { KuiverViewerState(kuiver, configuration) }
