/*
 * Binds the name minw to the Weight measurement and Min result type in ValueFunction, passing
 * provider and context through.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.measurements.MeasurementType

class MinWeight(resultsProvider: IResultsProvider, evaluationContext: EvaluationContext) :
    ValueFunction(
        "minw", MeasurementType.Weight, ResultType.Min, resultsProvider, evaluationContext
    ) {
}
