/*
 * Draws one entry of a lazy list of plans in progress. It looks up the plan at the index, its
 * progress, and whether access allows running it. It then draws a PlanIcon and a four-unit
 * horizontal gap. Clicking the icon hands the plan to the shared planToShow state.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.HorizontalSpace

class PlansInProgressItemContent(
  private val items: List<WorkoutPlan?>,
  private val accessService: IAccessService,
  private val progress: State<Map<String, PlanProgress>>,
  private val planToShow: MutableState<WorkoutPlan?>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // Each item is expected to be non-null; a null entry makes this cast throw.
    val plan: WorkoutPlan = items[index] as WorkoutPlan
    // Plans without recorded progress are shown with an empty one
    val planProgress: PlanProgress = ProgressValue(progress)[plan.id.tag] ?: PlanProgress(emptyList())
    val canExecute: Boolean = accessService.getAllowedAccess(plan as ElementInfo).canExecute()
    // Keyed on the plan, so the same action object is reused across recompositions until the plan
    // changes.
    val onClick = remember(plan) {
      PlanStatusPlanToShowAction(plan, planToShow)
    }
    PlanIcon(
      plan,
      planProgress,
      canExecute,
      onClick,
    )
    HorizontalSpace(4)
  }
}
