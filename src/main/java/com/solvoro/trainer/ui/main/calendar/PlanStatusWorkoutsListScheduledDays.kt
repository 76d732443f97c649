/*
 * Suspending loader that asks the view model for the plan's remaining scheduled days and passes
 * that list, with the target state, to SetScheduledDays.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.main.plan.schedule.PlanViewModel

internal suspend fun loadScheduledDays(
  model: PlanViewModel,
  plan: WorkoutPlan,
  state: MutableState<List<ScheduledDay>>,
) {
  val days = model.scheduleRemainingDays(plan)
  val target = state
  SetScheduledDays(target, days)
}
