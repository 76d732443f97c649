/*
 * Suspending step that reads the current plans and progress from their states, runs both through
 * filterPlans, and passes the result with the output state to SetPlansOrdered.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.data.Elements

internal suspend fun orderPlans(
  plans: State<Elements<WorkoutPlan>?>,
  progress: State<Map<String, PlanProgress>>,
  plansOrdered: MutableState<List<WorkoutPlan>?>,
) {
  val currentPlans = PlansValue(plans)
  val currentProgress = ProgressValue(progress)
  val ordered = filterPlans(currentPlans, currentProgress)
  val target = plansOrdered
  SetPlansOrdered(target, ordered)
}
