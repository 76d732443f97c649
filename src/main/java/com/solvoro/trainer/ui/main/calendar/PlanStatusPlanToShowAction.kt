/*
 * Stores one plan and a mutable state slot; invoking the action passes the state as the target and
 * the plan to SetPlanToShow.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

internal class PlanStatusPlanToShowAction(
  private val plan: WorkoutPlan,
  private val planToShow: MutableState<WorkoutPlan?>,
) : Function0<Unit> {
  override operator fun invoke() {
    val shown = plan
    val target = planToShow
    SetPlanToShow(target, shown)
  }
}
