/*
 * Mutable bucket for one element: summed values, collected short results and muscle tally, all
 * filled in place by AggregatedData.byElement.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles

data class AggregatedResults(
    val elementId: ElementId,
    val sum: Values = Values(),
    val results: MutableList<ShortResults> = mutableListOf<ShortResults>(),
    val muscles: InvolvedMuscles = InvolvedMuscles()
) {
    fun empty(): Boolean = sum.isEmpty() && results.isEmpty()
}
