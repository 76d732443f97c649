/*
 * Holds a reduced view of an ElementResult with its element id, type, time and measured values.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import kotlin.time.Instant

data class ShortResults(
    val elementId: ElementId,
    val type: ElementType,
    val date: Instant,
    val values: Values,
) {
    companion object {
        /**
         * Copies fields one to one, with datetime stored as date; the same values object is
         * referenced, not copied.
         */
        fun from(result: ElementResult) =
            ShortResults(
                elementId = result.elementId,
                type = result.type,
                date = result.datetime,
                values = result.values,
            )
    }
}
