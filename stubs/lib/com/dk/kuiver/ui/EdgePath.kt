// Stand-in for Kuiver's edge drawing (io.github.justdeko:kuiver, not served here; the tree holds
// EdgePathFactory, ArrowDrawing and the defaults), own code: the edge path shapes and the default edge.
package com.dk.kuiver.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

/** The shapes an edge is drawn in; [arrowPoint] is where the line stops short of the arrow head. */
sealed class EdgePath {
    abstract val from: Offset
    abstract val to: Offset
    abstract val arrowPoint: Offset
    abstract val length: Float

    data class Straight(
        override val from: Offset,
        override val to: Offset,
        override val arrowPoint: Offset,
        override val length: Float,
    ) : EdgePath()

    data class Curved(
        override val from: Offset,
        override val to: Offset,
        val controlPoint: Offset,
        override val arrowPoint: Offset,
        override val length: Float,
    ) : EdgePath()

    data class SelfLoop(
        override val from: Offset,
        override val to: Offset,
        val controlPoint: Offset,
        override val arrowPoint: Offset,
        override val length: Float,
    ) : EdgePath()

    data class Orthogonal(
        override val from: Offset,
        override val to: Offset,
        val controlPoint1: Offset,
        val controlPoint2: Offset,
        override val arrowPoint: Offset,
        override val length: Float,
        val curveFactor: Float,
    ) : EdgePath()

    data class RightAngle(
        override val from: Offset,
        override val to: Offset,
        val turningPoints: List<Offset>,
        override val arrowPoint: Offset,
        override val length: Float,
        val arrowDirection: Offset?,
    ) : EdgePath()
}

enum class RightAngleRouting {
    HORIZONTAL_FIRST,
    VERTICAL_FIRST,
    HORIZONTAL_VERTICAL_HORIZONTAL,
    VERTICAL_HORIZONTAL_VERTICAL,
}

/**
 * A straight edge from [from] to [to] (in pixels of the graph) in [color], with an arrow head at
 * [to] when [showArrow].
 */
@Composable
fun EdgeContent(
    from: Offset,
    to: Offset,
    color: Color,
    strokeWidth: Float = 3f,
    showArrow: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier.fillMaxSize()) {
        val path = EdgePathFactory.createStraightPath(from, to, showArrow, strokeWidth)
        val lineColor = color.copy(alpha = color.alpha * EdgeDrawingDefaults.LINE_ALPHA)
        drawLine(lineColor, path.from, path.arrowPoint, strokeWidth, StrokeCap.Round)
        if (showArrow && path.length > 0f) {
            val direction = Offset((to.x - from.x) / path.length, (to.y - from.y) / path.length)
            drawArrowAtEnd(to, direction, color, DefaultArrowDrawer)
        }
    }
}
