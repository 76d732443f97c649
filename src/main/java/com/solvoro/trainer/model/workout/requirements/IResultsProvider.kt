/*
 * Contract for fetching a stored result as a Long for one element, result type and measurement
 * type, given extra measurement values; DependenciesCollector's version records calls and returns
 * 0.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values

interface IResultsProvider {
    fun getResultWithFixedParams(element: TrainingElement,
                                 type: ResultType,
                                 measurementType: MeasurementType,
                                 params: Values) : Long
}
