/*
 * Workout plans as nodes with string-pair edges; nodeTags defaults to the distinct tags of node
 * ids.
 */
package com.solvoro.trainer.ui.main.content

import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import kotlin.Pair

data class Graph(
    val nodes: List<WorkoutPlan> = emptyList(),
    val edges: Set<Pair<String, String>> = emptySet(),
    val nodeTags: Set<String> = nodes.map { it.id.tag }.toSet()
)
