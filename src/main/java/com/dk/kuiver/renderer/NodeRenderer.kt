/*
 * Draws one graph node as a fixed-size box placed on the canvas. The box position comes from the
 * node's graph coordinates, shifted so the graph center lands on the given canvas center. Moves
 * between positions are animated unless skipAnimation is set, and the caller's content is drawn
 * inside the box.
 */
package com.dk.kuiver.renderer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dk.kuiver.model.DEFAULT_NODE_SIZE_DP
import com.dk.kuiver.model.KuiverNode

/**
 * Default composable function for rendering individual nodes in the Kuiver graph.
 * 
 * This function positions a single node on the canvas with animated movement and
 * renders the node content using the provided nodeContent composable.
 */
@Composable
fun RenderNode(
    node: KuiverNode,
    centerX: Dp,
    centerY: Dp,
    graphCenterX: Dp,
    graphCenterY: Dp,
    animationSpec: AnimationSpec<Offset>,
    skipAnimation: Boolean,
    nodeContent: @Composable (KuiverNode) -> Unit,
) {
    // Nodes without dimensions fall back to the default size, which is used for both sizing and
    // centering.
    val width = node.dimensions?.width ?: DEFAULT_NODE_SIZE_DP
    val height = node.dimensions?.height ?: DEFAULT_NODE_SIZE_DP
    // Subtracting half the width turns the node's center point into the box's left edge; for
    // example, x 100, graphCenterX 50, centerX 200 and width 40 give 100 - 50 + 200 - 20 = 230.
    val targetX = node.position.x.dp - graphCenterX + centerX - width / 2
    val targetY = node.position.y.dp - graphCenterY + centerY - height / 2

    // Offset holds plain floats, so the raw dp numbers are stored here and turned back into dp in
    // the offset modifier.
    val targetOffset = Offset(targetX.value, targetY.value)
    val animatedOffset by animateOffsetAsState(
        targetValue = targetOffset,
        animationSpec = animationSpec,
        label = "node_position_${node.id}",
    )

    // With skipAnimation the box jumps straight to the target instead of following the animated
    // value.
    val offset = if (skipAnimation) targetOffset else animatedOffset

    Box(
        modifier = Modifier
            .offset(x = offset.x.dp, y = offset.y.dp)
            .size(width, height),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        nodeContent(node)
    }
}
