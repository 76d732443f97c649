package com.solvoro.trainer.ui.main.statistics

/**
 * A closed range of result values (reps, weight in raw units, seconds) that widens to take in the
 * values it is updated with. Range(0, 0) counts as empty and limits nothing: it contains every
 * value.
 */
data class Range(var min: Long, var max: Long) {
    fun update(value: Long) {
        if (value < min) min = value
        if (value > max) max = value
    }

    fun contains(value: Long): Boolean = isEmpty() || value in min..max

    fun isEmpty(): Boolean = min == 0L && max == 0L

    fun length(): Long = max - min

    fun floatRange(): ClosedFloatingPointRange<Float> = min.toFloat()..max.toFloat()
}
