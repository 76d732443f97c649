/*
 * Keeps element results in a list indexed by element position. Writes through setResult pad any
 * gap with empty results, so the given index always exists afterwards. The values overload builds
 * a new ElementResult with a fresh Id and the current UTC time as its last field. It keeps the
 * existing entry's datetime when overwriting and uses the current UTC time for a new position.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import kotlin.time.Instant

class Results(val items: MutableList<ElementResult> = mutableListOf()) {

    fun getResult(index: Int): ElementResult {
        return items[index]
    }

    fun setResult(exerciseIndex: Int, elementId: ElementId, type: ElementType, values: Values) {
        setResult(exerciseIndex, ElementResult(Id(), getDate(exerciseIndex), elementId, type, -1, values, DateTimeUtils.nowUtc()))
    }

    fun setResult(elementIndex: Int, result: ElementResult){
        // For example, index 3 on a list of size 1 adds empty results at 1 and 2, then the result
        // at 3.
        if (elementIndex >= items.size) {
            // pad missing positions with empty results
            while (items.size < elementIndex) {
                items.add(ElementResult.emptyResult())
            }

            items.add(result)
        }else{
            items[elementIndex] = result
        }

        items[elementIndex] = result
    }

    /**
     * An index past the end has no stored entry, so the current UTC time is used.
     */
    private fun getDate(exerciseIndex: Int): Instant {
        return if (exerciseIndex >= items.size) DateTimeUtils.nowUtc() else items[exerciseIndex].datetime
    }
}
