/*
 * Keeps reps, weight and time ranges side by side and checks Values against all three, reading
 * each missing field as zero.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.workout.result.Values

data class ValueRanges(
    var repsRange: Range = Range(0, 0),
    var weightRange: Range = Range(0, 0),
    var timeRange: Range = Range(0, 0)
) {
    fun update(values: Values) {
        repsRange.update(values.repsOrZero)
        weightRange.update(values.weightOrZero)
        timeRange.update(values.timeOrZero)
    }

    fun inRange(values: Values): Boolean {
        // This is true only when all three fields lie in their ranges.
        return repsRange.contains(values.repsOrZero) && weightRange.contains(values.weightOrZero) && timeRange.contains(
            values.timeOrZero
        )
    }

    fun isEmpty(): Boolean {
        return repsRange.isEmpty() && weightRange.isEmpty() && timeRange.isEmpty()
    }
}
