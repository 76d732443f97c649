package com.solvoro.trainer.ui.main.content

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

/**
 * Builds a GraphState from the available plans through buildEdges, using the selected plan, which
 * may be null.
 */
internal fun planRelationsViewNewGraph(
    plansToUse: List<WorkoutPlan>,
    selectedPlan: MutableState<WorkoutPlan?>
): GraphState = buildEdges(selectedPlan.value, plansToUse)
