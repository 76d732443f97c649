// Stand-in for the layout part of Kuiver (io.github.justdeko:kuiver, not served here), own code: a layered
// (hierarchical) layout of the graph.
package com.dk.kuiver.model.layout

import androidx.compose.ui.geometry.Offset
import com.dk.kuiver.model.DEFAULT_NODE_SIZE_DP
import com.dk.kuiver.model.Kuiver

enum class LayoutDirection {
    VERTICAL,
    HORIZONTAL,
}

sealed class LayoutConfig {
    /**
     * Nodes in layers along [direction]: a node sits one layer after the furthest node with an
     * edge to it. Spacings are in dp between the borders of neighbouring nodes.
     */
    data class Hierarchical(
        val direction: LayoutDirection = LayoutDirection.VERTICAL,
        val levelSpacing: Float = 80f,
        val nodeSpacing: Float = 40f,
    ) : LayoutConfig()
}

/**
 * The graph with every node's position set by [config]. Edges that close a cycle are left out
 * when layers are counted; nodes keep their order of adding within a layer, then move towards the
 * mean place of the nodes before them.
 */
fun layout(kuiver: Kuiver, config: LayoutConfig): Kuiver = when (config) {
    is LayoutConfig.Hierarchical -> hierarchical(kuiver, config)
}

private fun hierarchical(kuiver: Kuiver, config: LayoutConfig.Hierarchical): Kuiver {
    val ids = kuiver.nodes.keys.toList()
    if (ids.isEmpty()) return kuiver
    val outgoing = ids.associateWith { mutableListOf<String>() }
    val incoming = ids.associateWith { mutableListOf<String>() }
    // Depth-first search in adding order; an edge back to a node still on the path closes a cycle.
    val state = HashMap<String, Int>()
    fun visit(id: String) {
        state[id] = 1
        kuiver.edges.filter { it.fromId == id && it.toId in outgoing }.forEach { edge ->
            when (state[edge.toId]) {
                1 -> Unit
                else -> {
                    outgoing.getValue(id) += edge.toId
                    incoming.getValue(edge.toId) += id
                    if (state[edge.toId] == null) visit(edge.toId)
                }
            }
        }
        state[id] = 2
    }
    ids.forEach { if (state[it] == null) visit(it) }

    val layer = HashMap<String, Int>()
    fun layerOf(id: String): Int = layer.getOrPut(id) {
        incoming.getValue(id).maxOfOrNull { layerOf(it) + 1 } ?: 0
    }
    ids.forEach { layerOf(it) }

    val layers = ids.groupBy { layer.getValue(it) }.toSortedMap().values.map { it.toMutableList() }
    val place = HashMap<String, Float>()
    layers.forEach { nodes ->
        nodes.forEachIndexed { i, id -> place[id] = i.toFloat() }
        nodes.sortBy { id -> incoming.getValue(id).map { place.getValue(it) }.average().takeIf { !it.isNaN() }?.toFloat() ?: place.getValue(id) }
        nodes.forEachIndexed { i, id -> place[id] = i.toFloat() }
    }

    val vertical = config.direction == LayoutDirection.VERTICAL
    fun across(id: String) = kuiver.nodes.getValue(id).dimensions.let { if (vertical) it?.width else it?.height }?.value ?: DEFAULT_NODE_SIZE_DP.value
    fun along(id: String) = kuiver.nodes.getValue(id).dimensions.let { if (vertical) it?.height else it?.width }?.value ?: DEFAULT_NODE_SIZE_DP.value

    val positions = HashMap<String, Offset>()
    var layerStart = 0f
    layers.forEach { nodes ->
        val depth = nodes.maxOf { along(it) }
        val total = nodes.sumOf { across(it).toDouble() }.toFloat() + config.nodeSpacing * (nodes.size - 1)
        var cursor = -total / 2
        nodes.forEach { id ->
            val a = cursor + across(id) / 2
            val b = layerStart + depth / 2
            positions[id] = if (vertical) Offset(a, b) else Offset(b, a)
            cursor += across(id) + config.nodeSpacing
        }
        layerStart += depth + config.levelSpacing
    }
    return kuiver.copy(nodes = kuiver.nodes.mapValues { (id, node) -> node.copy(position = positions.getValue(id)) })
}
