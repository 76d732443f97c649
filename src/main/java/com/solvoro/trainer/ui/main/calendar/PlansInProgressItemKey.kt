/*
 * Adapts a per-item key function to take an index, applying it to the item at that position.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

class PlansInProgressItemKey(
  private val key: Function1<WorkoutPlan?, String?>,
  private val items: List<WorkoutPlan?>,
) : Function1<Int, String?> {
  override operator fun invoke(index: Int): String? = key(items[index])
}
