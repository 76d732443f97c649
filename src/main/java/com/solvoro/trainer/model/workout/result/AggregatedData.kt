/*
 * Folds a flat list of element results into one grand total and per-element buckets, split into
 * exercise and routine maps. Each result adds its values to the total and to exactly one bucket,
 * and appends a short summary to both. When the element can be looked up, its muscle involvement
 * rates are merged into both as well.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TrainingElement

data class AggregatedData(
    val total: AggregatedResults = AggregatedResults(ElementId.empty()),
    val exercises: Map<Long, AggregatedResults> = emptyMap(),
    val routines: Map<Long, AggregatedResults> = emptyMap()
) {
    companion object {
        fun byElement(
            results: List<ElementResult>,
            idKey: ((id: ElementId) -> Long),
            elementsProvider: ((id: ElementId, type: ElementType) -> TrainingElement?)
        ): AggregatedData {
            val total = AggregatedResults(ElementId.empty())
            val exercises = mutableMapOf<Long, AggregatedResults>()
            val routines = mutableMapOf<Long, AggregatedResults>()

            results.forEach { result ->
                total.sum.accumulate(result.values)
                total.results.add(ShortResults.from(result))

                // Only Routine goes to the routines map; every other type, Exercise included, is
                // filed under exercises.
                val map = when (result.type) {
                    ElementType.Routine -> routines
                    else -> exercises
                }
                val id = idKey(result.elementId)
                // Results with the same idKey value share one bucket, which keeps the elementId of
                // the first such result.
                val results = map.getOrPut(id) { AggregatedResults(result.elementId) }
                results.sum.accumulate(result.values)
                results.results.add(ShortResults.from(result))

                elementsProvider(result.elementId, result.type)?.let { exercise ->
                    total.muscles.addAll(exercise.musclesInvolveRate.rate, 1)
                    results.muscles.addAll(exercise.musclesInvolveRate.rate, 1)
                }
            }

            return AggregatedData(total, exercises, routines)
        }
    }
}
