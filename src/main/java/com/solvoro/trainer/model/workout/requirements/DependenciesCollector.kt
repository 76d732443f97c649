/*
 * Finds which stored results a task's requirement expressions read. It runs the requirements
 * evaluator with a results provider that records each request instead of answering it.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values

class DependenciesCollector {
    fun getDependencies(task: ElementTask): Set<Dependency> {
        return getDependencies(task.element, task.requirements)
    }

    fun getDependencies(element: ElementInfo, requirements: Requirements): Set<Dependency> {
        val results = mutableSetOf<Dependency>()
        // Evaluation runs with an empty context map. Each lookup returns 0 only so evaluation can
        // continue, which makes the computed values meaningless here.
        TaskRequirementsEvaluator(
            object: IResultsProvider {
                override fun getResultWithFixedParams(
                    element: TrainingElement,
                    type: ResultType,
                    measurementType: MeasurementType,
                    params: Values
                ): Long {
                    // Dependency is a data class, so repeated references to the same tag,
                    // measurement and result type collapse into one set entry.
                    results.add(Dependency(element.id.tag, measurementType, type))
                    return 0
                }
            }
        ).evaluate(element, requirements.values(), emptyMap())
        return results
    }
}
