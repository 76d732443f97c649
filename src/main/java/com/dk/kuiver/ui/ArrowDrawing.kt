package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Standard arrow geometry.
 * 
 * Creates a triangular arrow point at the end of a line, pointing in the specified direction.
 */
val DefaultArrowDrawer: (DrawScope, Offset, Offset, Color) -> Unit = { scope, endPoint, direction, color ->
  // Calculate angle in radians
  val angle = atan2(direction.y, direction.x)

  // Offset to position the arrow behind the line end
  val arrowOffset = EdgeDrawingDefaults.ARROW_OFFSET

  // Calculate arrow position slightly back from the end
  val arrowEndX = endPoint.x - (direction.x * arrowOffset)
  val arrowEndY = endPoint.y - (direction.y * arrowOffset)

  // Create a simple triangular arrow
  val arrowSize = EdgeDrawingDefaults.ARROW_SIZE
  val arrowAngle = EdgeDrawingDefaults.ARROW_ANGLE_SPREAD // Spread angle for the arrow
  val arrowPath = Path().apply {
    // The tip is pulled back ARROW_OFFSET times direction, which is not normalised here. Direction
    // (1,0) and end (100,50) give a tip at (92,50).
    val startPoint = Offset(arrowEndX, arrowEndY)
    moveTo(startPoint.x, startPoint.y)
    // The wings sit ARROW_SIZE behind the tip at ±ARROW_ANGLE_SPREAD radians from the line angle.
    lineTo(
      startPoint.x - (cos(angle - arrowAngle) * arrowSize),
      startPoint.y - (sin(angle - arrowAngle) * arrowSize)
    )
    lineTo(
      startPoint.x - (cos(angle + arrowAngle) * arrowSize),
      startPoint.y - (sin(angle + arrowAngle) * arrowSize)
    )
    // Closing the path and drawing it with alpha 1 gives an opaque triangle even when the line
    // colour is translucent.
    close()
  }

  scope.drawPath(arrowPath, color = color.copy(alpha = 1f))
}

/**
 * Draw an arrow at the end of a line using the provided arrow drawer.
 * 
 * @param endPoint The end point where the arrow should be drawn
 * @param direction The direction vector of the line (used to calculate arrow orientation)
 * @param color The color of the arrow
 * @param arrowDrawer The function that draws the arrow, e.g. [DefaultArrowDrawer].
 */
fun DrawScope.drawArrowAtEnd(
  endPoint: Offset,
  direction: Offset,
  color: Color,
  arrowDrawer: (DrawScope, Offset, Offset, Color) -> Unit
) {
  // Callers can swap in another arrow shape with the same signature.
  arrowDrawer(this, endPoint, direction, color)
}
