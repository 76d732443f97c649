/*
 * Pairs an active and an inactive plan graph and turns them into a Kuiver graph of square nodes
 * keyed by each plan's id tag.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.ui.unit.Dp
import com.dk.kuiver.model.Kuiver
import com.dk.kuiver.model.KuiverEdge
import com.dk.kuiver.model.KuiverNode
import com.dk.kuiver.model.NodeDimensions
import com.dk.kuiver.model.buildKuiver
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

data class GraphState(val active: Graph, val inactive: Graph = Graph()) {
    /**
     * Plain list concatenation, so a plan in both graphs appears twice.
     */
    fun allNodes(): List<WorkoutPlan> = active.nodes + inactive.nodes
    /**
     * Set union, so an edge in both graphs appears once.
     */
    fun allEdges(): Set<Pair<String, String>> = active.edges + inactive.edges

    // Nodes of both graphs, ordered by level; only the active graph contributes edges
    fun buildKuiver(nodeSize: Dp): Kuiver = buildKuiver {
        allNodes().sortedBy { it.level }.forEach { plan ->
            addNode(KuiverNode(plan.id.tag, NodeDimensions(nodeSize, nodeSize)))
        }
        active.edges.forEach { (from, to) -> addEdge(KuiverEdge(from, to)) }
    }
}
