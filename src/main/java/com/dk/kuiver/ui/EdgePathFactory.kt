package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Factory object for creating different types of edge paths based on the routing configuration.
 */
object EdgePathFactory {
    
    /**
     * Creates a straight line path between two points.
     * 
     * @param from Source point
     * @param to Target point
     * @param showArrow Whether an arrow will be displayed (affects arrow offset)
     * @param strokeWidth The edge stroke width (affects arrow offset)
     * @return A Straight EdgePath with the arrow point pulled back from the target
     */
    fun createStraightPath(
        from: Offset,
        to: Offset,
        showArrow: Boolean = true,
        strokeWidth: Float = 3f
    ): EdgePath.Straight {
        val dx = to.x - from.x
        val dy = to.y - from.y
        val length = sqrt(dx * dx + dy * dy)
        
        // Calculate arrow position (offset from target to accommodate arrow)
        val arrowPoint = if (showArrow && length > 0) {
            // Direction vector from source to target
            val dirX = dx / length
            // Only reached when length > 0, so coincident points never divide by zero here.
            val dirY = dy / length
            
            // Arrow needs to be positioned back from target edge
            val arrowOffset = strokeWidth / 2 + 2f + 8f
            
            // The tip is pulled back by half the stroke plus 10. With the default stroke of 3 that
            // is 11.5, so (0,0) to (100,0) gives an arrow point of (88.5, 0).
            Offset(
                x = to.x - dirX * arrowOffset,
                y = to.y - dirY * arrowOffset
            )
        } else {
            to
        }
        
        return EdgePath.Straight(
            from = from,
            to = to,
            arrowPoint = arrowPoint,
            length = length
        )
    }
    
    /**
     * Creates a curved path using a quadratic Bezier curve.
     * 
     * @param from Source point
     * @param to Target point
     * @param showArrow Whether an arrow will be displayed (affects arrow offset)
     * @param strokeWidth The edge stroke width (affects arrow offset)
     * @return A Curved EdgePath representing a quadratic Bezier curve
     */
    fun createCurvedPath(
        from: Offset,
        to: Offset,
        showArrow: Boolean = true,
        strokeWidth: Float = 3f
    ): EdgePath.Curved {
        val dx = to.x - from.x
        val dy = to.y - from.y
        val length = sqrt(dx * dx + dy * dy)
        
        // Coincident endpoints would make the direction below divide by zero, so a zero-length
        // curve with its control point on from is returned instead.
        if (length == 0f) {
            return EdgePath.Curved(from, to, from, to, 0f)
        }
        
        // Calculate perpendicular offset for control point
        val dirX = dx / length
        val dirY = dy / length
        // The perpendicular is the direction rotated by 90 degrees, so swapping from and to moves
        // the bend to the other side.
        val perpX = -dirY // Perpendicular to direction
        val perpY = dirX
        
        // Control point offset perpendicular to line
        val controlOffset = length * 0.25f
        // The control point sits a quarter of the chord length off the midpoint; (0,0) to (100,0)
        // gives (50,25).
        val midX = (from.x + to.x) / 2f
        val midY = (from.y + to.y) / 2f
        
        val controlPoint = Offset(
            x = midX + perpX * controlOffset,
            y = midY + perpY * controlOffset
        )
        
        // Calculate where arrow should be placed (along the control point -> target direction)
        val arrowDx = to.x - controlPoint.x
        // A quadratic Bezier ends heading along controlPoint -> to, so measuring from the control
        // point lines the arrow up with the curve's final tangent rather than the chord.
        val arrowDy = to.y - controlPoint.y
        val arrowLength = sqrt(arrowDx * arrowDx + arrowDy * arrowDy)
        
        val arrowPoint = if (showArrow && arrowLength > 0) {
            val arrowDirX = arrowDx / arrowLength
            val arrowDirY = arrowDy / arrowLength
            val arrowOffset = strokeWidth / 2 + 2f + 8f
            
            Offset(
                x = to.x - arrowDirX * arrowOffset,
                y = to.y - arrowDirY * arrowOffset
            )
        } else {
            to
        }
        
        // Approximate Bezier curve length (rough estimate)
        val approxLength = estimateQuadraticBezierLength(from, controlPoint, to)
        
        return EdgePath.Curved(
            from = from,
            to = to,
            controlPoint = controlPoint,
            arrowPoint = arrowPoint,
            length = approxLength
        )
    }
    
    /**
     * Creates a self-loop path with a curved loop shape.
     * 
     * @param from Source point (node position)
     * @param to Target point (same as from for proper self-loop)
     * @param loopRadius Size of the loop (default 40f)
     * @param showArrow Whether an arrow will be displayed
     * @param strokeWidth The edge stroke width
     * @return A SelfLoop EdgePath with control point above the node
     */
    fun createSelfLoopPath(
        from: Offset,
        to: Offset,
        loopRadius: Float = 40f,
        showArrow: Boolean = true,
        strokeWidth: Float = 3f
    ): EdgePath.SelfLoop {
        // For a self-loop, we place a control point above the node
        val controlPoint = Offset(
            x = (from.x + to.x) / 2f,
            y = (from.y + to.y) / 2f - loopRadius * 2f // Place loop above node
        )
        
        // Calculate arrow position near target
        // For a self-loop, we need to place the arrow such that it's visible
        // and points toward the node center
        val arrowDx = to.x - controlPoint.x
        val arrowDy = to.y - controlPoint.y
        // With from equal to to, the arrow runs straight down into the node over 2 * loopRadius; a
        // loopRadius of 0 leaves no direction, so the arrow point falls back to to.
        val arrowLength = sqrt(arrowDx * arrowDx + arrowDy * arrowDy)
        
        val arrowPoint = if (showArrow && arrowLength > 0) {
            val arrowDirX = arrowDx / arrowLength
            val arrowDirY = arrowDy / arrowLength
            val arrowOffset = strokeWidth / 2 + 2f + 8f // Standard arrow offset
            
            Offset(
                x = to.x - arrowDirX * arrowOffset,
                y = to.y - arrowDirY * arrowOffset
            )
        } else {
            to
        }
        
        // Estimate the length of the loop (quadratic Bezier approximation)
        val approxLength = estimateQuadraticBezierLength(from, controlPoint, to)
        
        // With from equal to to and the default radius of 40, the control point is 80 above the
        // node and the curve peaks 40 above it (halfway to the control point at t = 0.5). The
        // estimated length is (0 + 2 * 160) / 3, about 106.7.
        return EdgePath.SelfLoop(
            from = from,
            to = to,
            controlPoint = controlPoint,
            arrowPoint = arrowPoint,
            length = approxLength
        )
    }
    
    /**
     * Creates an orthogonal (right-angle) path using a cubic Bezier curve for smooth corners.
     * Control points are positioned horizontally from source and target.
     * 
     * @param from Source point
     * @param to Target point
     * @param curveFactor Fraction of the horizontal distance used to place the control points
     * @param showArrow Whether an arrow will be displayed
     * @param strokeWidth The edge stroke width
     * @return An Orthogonal EdgePath with cubic Bezier curve
     */
    fun createOrthogonalPath(
        from: Offset,
        to: Offset,
        curveFactor: Float = 0.5f,
        showArrow: Boolean = true,
        strokeWidth: Float = 3f
    ): EdgePath.Orthogonal {
        // Calculate control points horizontally from source and target
        val horizontalDistance = (to.x - from.x) * curveFactor
        
        // horizontalDistance keeps its sign, so when the target lies to the left both control
        // points still move toward each other.
        val controlPoint1 = Offset(
            x = from.x + horizontalDistance,
            y = from.y  // Same y as source
        )
        
        // Because controlPoint2 shares to.y, the arrow always points horizontally into the target.
        // For (0,0) to (100,50) with factor 0.5, the control points are (50,0) and (50,50) and the
        // arrow point is (88.5, 50).
        val controlPoint2 = Offset(
            x = to.x - horizontalDistance,
            y = to.y    // Same y as target  
        )
        
        // Calculate arrow position - must account for curve direction at end
        // The curve ends at 'to', so arrow should be back from there
        val arrowDx = to.x - controlPoint2.x
        val arrowDy = to.y - controlPoint2.y
        // When from.x equals to.x, controlPoint2 coincides with to, this length is zero and the
        // arrow point stays on to.
        val arrowLength = sqrt(arrowDx * arrowDx + arrowDy * arrowDy)
        
        val arrowPoint = if (showArrow && arrowLength > 0) {
            val arrowDirX = arrowDx / arrowLength
            val arrowDirY = arrowDy / arrowLength
            val arrowOffset = strokeWidth / 2 + 2f + 8f
            
            Offset(
                x = to.x - arrowDirX * arrowOffset,
                y = to.y - arrowDirY * arrowOffset
            )
        } else {
            to
        }
        
        // Estimate cubic Bezier curve length using simple approximation
        val approxLength = estimateCubicBezierLength(from, controlPoint1, controlPoint2, to)
        
        return EdgePath.Orthogonal(
            from = from,
            to = to,
            controlPoint1 = controlPoint1,
            controlPoint2 = controlPoint2,
            arrowPoint = arrowPoint,
            length = approxLength,
            curveFactor = curveFactor
        )
    }
    
    // ===== Helper Methods =====
    
    /**
     * Rough estimation of quadratic Bezier curve length.
     * Uses a simple chord / control-net approximation.
     */
    private fun estimateQuadraticBezierLength(p0: Offset, p1: Offset, p2: Offset): Float {
        // The chord is a lower bound and the control-net length an upper bound on the true length;
        // the net is weighted twice. For (0,0), (50,25), (100,0): chord 100, net about 111.8,
        // estimate about 107.9.
        val chord = distance(p0, p2)
        val controlNet = distance(p0, p1) + distance(p1, p2)
        return (chord + 2 * controlNet) / 3f
    }
    
    /**
     * Rough estimation of cubic Bezier curve length.
     * Uses a simple chord / control-net approximation.
     */
    private fun estimateCubicBezierLength(p0: Offset, p1: Offset, p2: Offset, p3: Offset): Float {
        // With the default curveFactor of 0.5 and from.y == to.y, both control points lie on the
        // chord and the estimate equals the chord length.
        val chord = distance(p0, p3)
        val controlNet = distance(p0, p1) + distance(p1, p2) + distance(p2, p3)
        return (chord + 2 * controlNet) / 3f
    }
    
    /**
     * Calculate Euclidean distance between two points.
     */
    private fun distance(a: Offset, b: Offset): Float {
        val dx = b.x - a.x
        val dy = b.y - a.y
        return sqrt(dx * dx + dy * dy)
    }
    
    // ===== Right Angle Path Creation =====
    
    /**
     * Creates a right-angle orthogonal path between two points using the specified routing.
     * 
     * @param from Source point
     * @param to Target point
     * @param routing The routing pattern to use
     * @param showArrow Whether an arrow will be displayed
     * @param strokeWidth The edge stroke width
     * @return A RightAngle EdgePath with turning points
     */
    fun createRightAnglePath(
        from: Offset,
        to: Offset,
        routing: RightAngleRouting,
        showArrow: Boolean = true,
        strokeWidth: Float = 3f
    ): EdgePath.RightAngle {
        val turningPoints = when (routing) {
            RightAngleRouting.HORIZONTAL_FIRST -> {
                // Go horizontal first, then vertical
                listOf(Offset(to.x, from.y))
            }
            RightAngleRouting.VERTICAL_FIRST -> {
                // Go vertical first, then horizontal
                listOf(Offset(from.x, to.y))
            }
            RightAngleRouting.HORIZONTAL_VERTICAL_HORIZONTAL -> {
                // Go horizontal, vertical, then horizontal (Z-shape)
                val midX = (from.x + to.x) / 2f
                listOf(
                    Offset(midX, from.y),  // Horizontal to mid
                    Offset(midX, to.y)     // Vertical at mid
                    // Final horizontal to target is implicit
                )
            }
            RightAngleRouting.VERTICAL_HORIZONTAL_VERTICAL -> {
                // Go vertical, horizontal, then vertical (S-shape)
                val midY = (from.y + to.y) / 2f
                listOf(
                    Offset(from.x, midY),  // Vertical to mid
                    Offset(to.x, midY)     // Horizontal at mid
                    // Final vertical to target is implicit
                )
            }
        }
        
        // Determine arrow direction based on the last segment
        val lastPoint = (listOf(from) + turningPoints).lastOrNull { it != to } ?: from
        // Points that coincide with the target are skipped; the fallback to from keeps the
        // direction test defined when every point lies on the target.
        val finalDx = to.x - lastPoint.x
        // When the last corner lands on the target, as with HORIZONTAL_FIRST and from.y == to.y,
        // the previous distinct point gives the final segment, so the arrow keeps its direction.
        val finalDy = to.y - lastPoint.y
        
        // Determine direction and arrow offset
        val (arrowPoint, direction) = if (abs(finalDx) > abs(finalDy)) {
            // Last segment is horizontal
            val dirX = if (finalDx > 0) 1f else -1f
            val arrowOffset = strokeWidth / 2 + 2f + 8f
            Pair(
                Offset(
                    x = to.x - dirX * arrowOffset,
                    y = to.y
                ),
                Offset(dirX, 0f)
            )
        } else if (abs(finalDy) > abs(finalDx)) {
            // Last segment is vertical
            val dirY = if (finalDy > 0) 1f else -1f
            val arrowOffset = strokeWidth / 2 + 2f + 8f
            Pair(
                Offset(
                    x = to.x,
                    y = to.y - dirY * arrowOffset
                ),
                Offset(0f, dirY)
            )
        } else {
            // Edge case: horizontal and vertical distances to the target are equal
            Pair(to, null)
        }
        
        // Calculate total length of all segments
        var totalLength = 0f
        // Each segment is axis-aligned and never backtracks, so the total equals |dx| + |dy|;
        // (0,0) to (100,50) gives 150 for every routing.
        val allPoints = listOf(from) + turningPoints + listOf(to)
        for (i in 0 until allPoints.size - 1) {
            totalLength += distance(allPoints[i], allPoints[i + 1])
        }
        
        // The arrow point is replaced by to only here when showArrow is false; arrowDirection is
        // kept either way.
        return EdgePath.RightAngle(
            from = from,
            to = to,
            turningPoints = turningPoints,
            arrowPoint = if (showArrow) arrowPoint else to,
            length = totalLength,
            arrowDirection = direction
        )
    }
}
