/*
 * Adapts a per-item content-type function to take an index, applying it to the item stored at that
 * position.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

class PlansInProgressItemContentType(
  private val contentType: Function1<WorkoutPlan?, Nothing?>,
  private val items: List<WorkoutPlan?>,
) : Function1<Int, Nothing?> {
  override operator fun invoke(index: Int): Nothing? = contentType(items[index])
}
