/*
 * Keeps a running maximum of reps, weight, time and distance, each starting at zero. Both feed
 * overloads raise a field only when the input is larger, so repeated feeding in any order gives
 * the same result. maxValues builds a new combined object without changing either input, and
 * toValues exports the current maxima.
 */
package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.result.Values
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable
data class MaxValues(
    var reps: Long = 0L,
    var weight: Long = 0L,
    var time: Long = 0L,
    var distance: Long = 0L
) {
    companion object {
        fun maxValues(stats1: MaxValues, stats2: MaxValues) = MaxValues(
            reps = max(stats1.reps, stats2.reps),
            weight = max(stats1.weight, stats2.weight),
            time = max(stats1.time, stats2.time),
            distance = max(stats1.distance, stats2.distance),
        )
    }

    fun feed(values: Values) {
        // A null field in the input leaves the stored maximum unchanged.
        values.reps?.let { reps = max(reps, it) }
        values.weight?.let { weight = max(weight, it) }
        values.time?.let { time = max(time, it) }
        values.distance?.let { distance = max(distance, it) }
    }

    fun feed(stats: MaxValues) {
        reps = max(reps, stats.reps)
        weight = max(weight, stats.weight)
        time = max(time, stats.time)
        distance = max(distance, stats.distance)
    }

    fun toValues() = Values(
        reps = reps,
        weight = weight,
        time = time,
        distance = distance
    )
}
