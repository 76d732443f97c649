// Stand-in for Kuiver's bounds helpers (io.github.justdeko:kuiver, not served here), own code.
package com.dk.kuiver.util

import com.dk.kuiver.model.DEFAULT_NODE_SIZE_DP
import com.dk.kuiver.model.KuiverNode

/** The rectangle in dp that the nodes cover, their sizes included. */
data class NodeBounds(val minX: Float, val minY: Float, val maxX: Float, val maxY: Float)

/** The rectangle in dp of the node centres, and its centre. */
data class PositionBounds(val minX: Float, val minY: Float, val maxX: Float, val maxY: Float) {
    val centerX: Float get() = (minX + maxX) / 2f
    val centerY: Float get() = (minY + maxY) / 2f
}

fun calculateNodeBounds(nodes: Collection<KuiverNode>): NodeBounds {
    if (nodes.isEmpty()) return NodeBounds(0f, 0f, 0f, 0f)
    fun halfW(n: KuiverNode) = (n.dimensions?.width ?: DEFAULT_NODE_SIZE_DP).value / 2f
    fun halfH(n: KuiverNode) = (n.dimensions?.height ?: DEFAULT_NODE_SIZE_DP).value / 2f
    return NodeBounds(
        minX = nodes.minOf { it.position.x - halfW(it) },
        minY = nodes.minOf { it.position.y - halfH(it) },
        maxX = nodes.maxOf { it.position.x + halfW(it) },
        maxY = nodes.maxOf { it.position.y + halfH(it) },
    )
}

fun calculatePositionBounds(nodes: Collection<KuiverNode>): PositionBounds {
    if (nodes.isEmpty()) return PositionBounds(0f, 0f, 0f, 0f)
    return PositionBounds(
        minX = nodes.minOf { it.position.x },
        minY = nodes.minOf { it.position.y },
        maxX = nodes.maxOf { it.position.x },
        maxY = nodes.maxOf { it.position.y },
    )
}
