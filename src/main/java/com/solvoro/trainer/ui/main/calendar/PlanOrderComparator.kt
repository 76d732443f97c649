package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

/** Orders plans by their score, highest first. */
class PlanOrderComparator(
  private val progress: Map<String, PlanProgress>,
  private val accessService: IAccessService,
) : Comparator<WorkoutPlan> {
  override fun compare(a: WorkoutPlan, b: WorkoutPlan): Int {
    // b is scored before a, so higher scores sort first.
    return compareValues(score(b), score(a))
  }

  // Completed days, plus one for a favourite and one for an executable plan
  private fun score(plan: WorkoutPlan): Int {
    // Plans absent from progress count as zero completed days.
    val workoutCount: Int = progress[plan.id.tag]?.completed?.size ?: 0
    val favoriteBoost: Int = if (plan.isFavorite()) 1 else 0
    val canExecute: Boolean = accessService.getAllowedAccess(plan as ElementInfo).canExecute()
    // For example, 3 completed days, a favourite and an executable plan give 3 + 1 + 1 = 5.
    return workoutCount + favoriteBoost + if (canExecute) 1 else 0
  }
}
