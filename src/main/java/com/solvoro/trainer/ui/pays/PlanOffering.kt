/*
 * Shows a workout plan: PlanPreview draws the plan view and then the caller's content, and
 * PlanWorkouts loads the plan's workouts by its workout tags and lists them in an expandable
 * section.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.ExpandableContent
import com.solvoro.trainer.ui.main.plan.PlanView
import com.solvoro.trainer.ui.workout.elements.WorkoutView

/**
 * Plan info followed by a slot for extra content.
 */
@Composable
fun ColumnScope.PlanPreview(
    plan: WorkoutPlan,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    PlanView(plan, null, showMessage = false)
    content()
}

/** Plan workouts, loaded from the database and shown in an expandable section. */
@Composable
fun ColumnScope.PlanWorkouts(plan: WorkoutPlan) {
    // Remembered across recompositions and empty at first, so the section lists nothing until the
    // load below assigns it.
    val workouts = remember { mutableStateOf<List<Workout>>(emptyList()) }
    // Keyed on plan, so passing a different plan reruns the load and replaces the list.
    LaunchedEffect(plan) {
        workouts.value = loadPlanWorkouts(plan)
    }
    ExpandableContent {
        workouts.value.forEach { w ->
            WorkoutView(w, Modifier.padding(top = 4.dp), text = "")
        }
    }
}

/**
 * Builds a new DbContext on each call and fetches the workouts matching the plan's workout tags.
 */
private fun loadPlanWorkouts(plan: WorkoutPlan): List<Workout> =
    DbContext().createWorkoutGateway().getElementsWithTags(plan.content.workoutTags.toList())
