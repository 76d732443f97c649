/*
 * A key function that returns null for every day, including a null day.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.model.workout.plan.PlanDay

object PlanScheduleNullKey : Function1<PlanDay?, Nothing?> {
    override fun invoke(day: PlanDay?): Nothing? {
        return null
    }
}
