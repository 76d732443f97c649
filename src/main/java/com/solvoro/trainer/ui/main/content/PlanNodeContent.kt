package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

/**
 * Wraps planNodeContent in a composable BoxScope lambda and passes the receiving BoxScope along.
 */
internal fun planNodeContentOf(plan: WorkoutPlan): @Composable BoxScope.() -> Unit = {
    planNodeContent(plan, this)
}
