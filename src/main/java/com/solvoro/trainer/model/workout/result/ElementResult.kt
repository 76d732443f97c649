/*
 * Records the values measured for one training element at a point in time, tagged with the
 * element's type and a session id.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.DatedItem
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.TrainingElement
import kotlin.time.Instant

open class ElementResult(
    id: Id,
    datetime: Instant,
    val elementId: ElementId,
    val type: ElementType,
    var sessionId: Long,
    val values: Values,
    lastModified: Instant,
) : DatedItem(id, datetime, lastModified) {
    companion object {
        fun emptyResult(): ElementResult {
            // Uses an empty element id, Exercise type, sessionId -1 and empty values; the two
            // timestamps come from separate nowUtc calls.
            return ElementResult(Id(), DateTimeUtils.nowUtc(), ElementId.empty(), ElementType.Exercise, -1, Values(), DateTimeUtils.nowUtc())
        }
    }

    /**
     * Copies the element's id and type; sessionId starts at -1 and, being a var, can be set later.
     */
    constructor(
        id: Id, datetime: Instant, element: TrainingElement,
        values: Values, lastModified: Instant
    ) : this(id, datetime, element.id, element.type, -1L, values, lastModified)
}
