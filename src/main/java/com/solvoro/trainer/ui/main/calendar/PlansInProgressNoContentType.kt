/*
 * Content-type function that ignores its item and always returns null.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

object PlansInProgressNoContentType : Function1<WorkoutPlan?, Nothing?> {
  override operator fun invoke(item: WorkoutPlan?): Nothing? = null
}
