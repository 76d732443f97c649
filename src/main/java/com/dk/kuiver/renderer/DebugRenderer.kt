/*
 * Draws and reports the bounding rectangle of a graph's nodes. The rectangle is mapped from graph
 * coordinates to screen coordinates by shifting it so the graph center sits at the given center
 * point, with graph units treated as dp. The canvas size and the rectangle's center go out through
 * callbacks on every draw, and the outlines are drawn only when debugging is on. An empty Box laid
 * over the same rectangle reports its layout coordinates.
 */
package com.dk.kuiver.renderer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dk.kuiver.model.Kuiver
import com.dk.kuiver.util.calculateNodeBounds

@Composable
@Suppress("UnusedParameter")
fun RenderDebugBounds(
    kuiver: Kuiver,
    centerX: Dp,
    centerY: Dp,
    graphCenterX: Float,
    graphCenterY: Float,
    showDebugBounds: Boolean,
    onCanvasSize: (Float, Float) -> Unit,
    onRedBoxCenter: (Offset) -> Unit,
    onBoundsChange: (LayoutCoordinates) -> Unit,
) {
    // With no nodes, nothing is drawn and no callback fires.
    if (kuiver.nodes.isEmpty()) return
    val bounds = calculateNodeBounds(kuiver.nodes.values)
    val boundOffsetX = bounds.minX
    val boundOffsetY = bounds.minY

    Canvas(
        modifier = Modifier.fillMaxSize(),
    ) {
        // For example, with centerX 100dp, minX 20 and graphCenterX 50, the left edge is 100dp +
        // (-30)dp = 70dp, then converted to pixels.
        val offsetX = centerX.toPx() + (boundOffsetX - graphCenterX).dp.toPx()
        val offsetY = centerY.toPx() + (boundOffsetY - graphCenterY).dp.toPx()
        val offsetEndX = centerX.toPx() + (bounds.maxX - graphCenterX).dp.toPx()
        val offsetEndY = centerY.toPx() + (bounds.maxY - graphCenterY).dp.toPx()

        // These callbacks run inside the draw scope, so they fire on each draw even when
        // showDebugBounds is false.
        onCanvasSize(size.width, size.height)

        val centerRedBox = Offset((offsetX + offsetEndX) / 2, (offsetY + offsetEndY) / 2)
        onRedBoxCenter(centerRedBox)

        if (showDebugBounds) {
            drawRect(
                color = Color.Red,
                topLeft = Offset(offsetX, offsetY),
                size = Size(offsetEndX - offsetX, offsetEndY - offsetY),
                style = Stroke(width = 2.dp.toPx()),
            )
            // The blue stroke outlines the whole canvas, so the node bounds can be compared
            // against the drawing area.
            drawRect(
                color = Color.Blue,
                topLeft = Offset.Zero,
                size = size,
                style = Stroke(width = 3.dp.toPx()),
            )
        }
    }

    // The Box uses the same offset math as the canvas, but in Dp, so its placement reported
    // through onBoundsChange matches the red rectangle.
    Box(
        modifier =
            Modifier
                .offset(
                    centerX + (boundOffsetX - graphCenterX).dp,
                    centerY + (boundOffsetY - graphCenterY).dp,
                ).size(
                    (bounds.maxX - bounds.minX).dp,
                    (bounds.maxY - bounds.minY).dp,
                ).onGloballyPositioned { coordinates ->
                    onBoundsChange(coordinates)
                },
    )
}
