/*
 * Supplies fixed rough results by measurement kind: 30 for time, 10 for reps, and 0 for weight and
 * distance. The element, result type and params are ignored. DurationEstimator evaluates expanded
 * content with it so that result-dependent requirements become concrete numbers.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.Values

class EstimationRoughResultsProvider: IResultsProvider {
    override fun getResultWithFixedParams(element: TrainingElement, type: ResultType, measurementType: MeasurementType, params: Values): Long {
        return when (measurementType){
            MeasurementType.Time -> 30
            MeasurementType.Reps -> 10
            MeasurementType.Weight -> 0
            MeasurementType.Distance -> 0
        }
    }
}
