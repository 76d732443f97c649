// Stand-in for Kuiver's edge renderer (io.github.justdeko:kuiver, not served here; the tree holds the node
// renderer), own code: places an edge between the borders of its two nodes and hands the ends to the content.
package com.dk.kuiver.renderer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.dk.kuiver.model.DEFAULT_NODE_SIZE_DP
import com.dk.kuiver.model.KuiverEdge
import com.dk.kuiver.model.KuiverNode
import kotlin.math.abs
import kotlin.math.min

/**
 * The edge runs from the border of [fromNode] to the border of [toNode], on the line between their
 * centres. An end that [registry] knows an anchor point for starts or stops there instead.
 * Centres are placed like the nodes: graph centre ([centerX], [centerY], dp) at the middle of the
 * view ([halfWidth], [halfHeight]).
 */
@Composable
fun RenderEdge(
    edge: KuiverEdge,
    fromNode: KuiverNode,
    toNode: KuiverNode,
    halfWidth: Dp,
    halfHeight: Dp,
    centerX: Float,
    centerY: Float,
    registry: AnchorPositionRegistry,
    animationSpec: AnimationSpec<Offset>,
    isInitialRenderFrame: Boolean,
    edgeContent: @Composable (KuiverEdge, Offset, Offset) -> Unit,
) {
    val density = LocalDensity.current.density
    fun center(node: KuiverNode) = Offset(
        (node.position.x - centerX + halfWidth.value) * density,
        (node.position.y - centerY + halfHeight.value) * density,
    )
    val fromCenter = center(fromNode)
    val toCenter = center(toNode)
    val anchors = registry.getAnchorPositions()
    val start = edge.fromAnchor?.let { anchors[edge.fromId]?.get(it) }
        ?: border(fromCenter, toCenter, fromNode, density)
    val end = edge.toAnchor?.let { anchors[edge.toId]?.get(it) }
        ?: border(toCenter, fromCenter, toNode, density)

    val animatedStart by animateOffsetAsState(start, animationSpec, label = "edge_start_${edge.fromId}")
    val animatedEnd by animateOffsetAsState(end, animationSpec, label = "edge_end_${edge.toId}")
    if (isInitialRenderFrame) edgeContent(edge, start, end) else edgeContent(edge, animatedStart, animatedEnd)
}

// Where the line from the node's centre towards [toward] leaves the node's rectangle.
private fun border(center: Offset, toward: Offset, node: KuiverNode, density: Float): Offset {
    val dx = toward.x - center.x
    val dy = toward.y - center.y
    if (dx == 0f && dy == 0f) return center
    val halfW = (node.dimensions?.width ?: DEFAULT_NODE_SIZE_DP).value * density / 2f
    val halfH = (node.dimensions?.height ?: DEFAULT_NODE_SIZE_DP).value * density / 2f
    val t = min(if (dx != 0f) halfW / abs(dx) else Float.MAX_VALUE, if (dy != 0f) halfH / abs(dy) else Float.MAX_VALUE)
    return Offset(center.x + dx * t, center.y + dy * t)
}
