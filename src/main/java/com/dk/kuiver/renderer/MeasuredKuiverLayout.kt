package com.dk.kuiver.renderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import com.dk.kuiver.model.Kuiver
import com.dk.kuiver.model.KuiverNode
import com.dk.kuiver.model.NodeDimensions

/**
 * Composable measurement pre-pass.
 *
 * Nodes with pre-set [com.dk.kuiver.model.KuiverNode.dimensions] keep them; every
 * other node is subcomposed, measured with unbounded constraints and stored as its
 * measured bounding box (60 px per side when nothing was emitted), keyed by node id.
 * The returned map is filled during the measure pass, and the layout itself takes
 * no space.
 */
@Composable
internal fun measureNodes(
    kuiver: Kuiver,
    anchorRegistry: AnchorPositionRegistry,
    nodeContent: @Composable (KuiverNode) -> Unit,
): Map<String, NodeDimensions> {
    val density = LocalDensity.current
    val measured = mutableMapOf<String, NodeDimensions>()
    SubcomposeLayout { constraints ->
        for ((id, node) in kuiver.nodes) {
            if (node.dimensions != null) {
                measured[id] = node.dimensions
                continue
            }
            // Slots are keyed by node id, so each node keeps its own composition between passes.
            val placeables = subcompose(id) {
                CompositionLocalProvider(LocalAnchorRegistry provides anchorRegistry) {
                    nodeContent(node)
                }
            }.map { it.measure(Constraints()) }
            // Width and height are maxed separately, so they may come from different placeables.
            // The 60 px fallback becomes 30 dp at density 2.
            val w = placeables.maxOfOrNull { it.width } ?: 60
            val h = placeables.maxOfOrNull { it.height } ?: 60
            with(density) {
                measured[id] = NodeDimensions(w.toDp(), h.toDp())
            }
        }
        // Nothing is placed, so this layout never draws the measured content.
        layout(0, 0) { }
    }
    return measured
}
