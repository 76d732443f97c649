// Stand-in for the graph model of Kuiver (io.github.justdeko:kuiver, not served here; the tree holds its
// renderer and ui parts), own code: nodes with their sizes and positions, and the edges between them.
package com.dk.kuiver.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size a node is drawn and laid out with while its content has not been measured. */
val DEFAULT_NODE_SIZE_DP: Dp = 60.dp

data class NodeDimensions(val width: Dp, val height: Dp)

/**
 * A node; [position] is the centre of the node in dp, set by the layout.
 */
data class KuiverNode(
    val id: String,
    val dimensions: NodeDimensions? = null,
    val position: Offset = Offset.Zero,
)

/**
 * An edge from the node [fromId] to the node [toId]; the anchors name a side of a node
 * (see com.dk.kuiver.ui.AnchorSide).
 */
data class KuiverEdge(
    val fromId: String,
    val toId: String,
    val fromAnchor: String? = null,
    val toAnchor: String? = null,
)

/**
 * A graph: nodes by id in the order they were added, and edges.
 */
data class Kuiver(
    val nodes: Map<String, KuiverNode> = emptyMap(),
    val edges: List<KuiverEdge> = emptyList(),
) {
    /**
     * The same graph with the measured sizes given to the nodes that have one.
     */
    fun withMeasuredDimensions(dimensions: Map<String, NodeDimensions>): Kuiver =
        copy(nodes = nodes.mapValues { (id, node) -> dimensions[id]?.let { node.copy(dimensions = it) } ?: node })
}

class KuiverBuilder {
    private val nodes = LinkedHashMap<String, KuiverNode>()
    private val edges = mutableListOf<KuiverEdge>()

    /** A later node with the same id replaces the earlier one. */
    fun addNode(node: KuiverNode) {
        nodes[node.id] = node
    }

    fun addEdge(edge: KuiverEdge) {
        edges += edge
    }

    fun node(id: String, width: Dp, height: Dp) = addNode(KuiverNode(id, NodeDimensions(width, height)))

    fun edge(fromId: String, toId: String) = addEdge(KuiverEdge(fromId, toId))

    fun build(): Kuiver = Kuiver(LinkedHashMap(nodes), edges.toList())
}

fun buildKuiver(block: KuiverBuilder.() -> Unit): Kuiver = KuiverBuilder().apply(block).build()
