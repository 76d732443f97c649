/*
 * Reports the key function's value for the PlanDay at a list index; an out-of-range index throws.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.model.workout.plan.PlanDay

class PlanScheduleKeyFunction(
    private val key: (PlanDay) -> Any?,
    private val items: List<PlanDay>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
