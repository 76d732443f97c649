/*
 * Accumulates per-muscle load totals, rebuilding the rate map on each addition and tracking the
 * largest total so rates can be scaled against it. The companion builders sum rates over tasks,
 * weighted by round count, or over elements, once each.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

@Serializable
data class InvolvedMuscles (

    var rate:Map<Muscles, Float> = emptyMap()
)
{
    /**
     * Starts at 1 for an empty map so normalizing an empty instance avoids dividing by zero; the
     * add methods only ever raise it.
     */
    var maxRate = if (rate.isEmpty()) 1f else rate.values.maxOf { it }
    fun addAll(other: InvolvedMuscles, rounds: Int = 1) = addAll(other = other.rate, rounds)
    /**
     * Each value is multiplied by rounds before summing, e.g. 0.3 with rounds 4 adds 1.2 to that
     * muscle's total.
     */
    fun addAll(other: Map<Muscles, Float>, rounds: Int) {
        rate = buildMap {
            putAll(rate)
            other.forEach { (key, value) ->
                val new = (this[key] ?: 0f) + value * rounds
                set(key, new)
                maxRate = maxOf(maxRate, new)
            }
        }
    }
    fun add(muscle: Muscles, toAdd: Float) {
        this.rate = buildMap {
            putAll(this@InvolvedMuscles.rate)
            val new = (this[muscle] ?: 0f) + toAdd
            set(muscle, new)
            maxRate = maxOf(maxRate, new)
        }
    }

    fun normalized() : MutableMap<Muscles, Float> =
        rate.map { it.key to (it.value / maxRate) }.toMap().toMutableMap()

    /**
     * A muscle absent from the map yields 0.
     */
    fun normalizedRate(muscles: Muscles) = (rate[muscles] ?: 0f) / maxRate

    companion object {
        fun fromTasks(tasks: List<ElementTask>): InvolvedMuscles = InvolvedMuscles().apply {
            tasks.forEach { task ->
                addAll(task.element.musclesInvolveRate, task.rounds.count)
            }
        }

        fun fromElements(elements: List<ElementInfo>): InvolvedMuscles = InvolvedMuscles().apply {
            elements.forEach { element->
                addAll(element.musclesInvolveRate, 1)
            }
        }
    }

}
