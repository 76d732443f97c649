/*
 * Accumulates result statistics: field maxima held in a MaxValues, a running sum of reps, and a
 * set count from which averageReps derives reps per set. Feeding an ElementResult sends routine
 * results through the DataService lookup and all other results to feed(values).
 */
package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable
data class ResultStats(
    var max: MaxValues = MaxValues(),
    var sum: Long = 0L,
    var sets: Int = 0
) {
    companion object {
        fun max(stats1: ResultStats, stats2: ResultStats) = ResultStats(
            max = MaxValues.maxValues(stats1.max, stats2.max),
            sum = max(stats1.sum, stats2.sum),
            sets = max(stats1.sets, stats2.sets),
        )
    }

    fun feed(result: ElementResult, dataService: DataService) {
        // A routine counts as one set per non-rest item, so 3 items with 30 reps add 3 to sets and
        // 30 to sum, and averageReps gives 10. The maxima are fed the values divided by that item
        // count.
        if (result.type == ElementType.Routine) {
            val routine = dataService.getRoutineByLocalId(result.elementId.local)
            // An unknown routine, or one with no non-rest items, changes nothing.
            if (routine != null) {
                val numSets = routine.content.withoutRests().items.size
                if (numSets != 0) {
                    sets += numSets
                    sum += result.values.repsOrZero
                    max.feed(result.values.div(numSets))
                }
            }
        } else {
            feed(result.values)
        }
    }

    fun feed(values: Values) {
        max.feed(values)
        sum += values.repsOrZero
        sets += 1
    }

    fun feed(stats: ResultStats) {
        max.feed(stats.max)
        sum += stats.sum
        sets += stats.sets
    }

    /**
     * Zero sets returns 0 rather than dividing by zero.
     */
    fun averageReps() = if (sets == 0) 0L else sum / sets
}
