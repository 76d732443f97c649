/*
 * Reports the content type for the PlanDay at a list index; an index outside items throws.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import com.solvoro.trainer.model.workout.plan.PlanDay

class PlanScheduleContentTypeFunction(
    private val contentType: (PlanDay) -> Any?,
    private val items: List<PlanDay>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
