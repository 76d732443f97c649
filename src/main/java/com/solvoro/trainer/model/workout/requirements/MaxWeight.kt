/*
 * Binds the name maxw to the Weight measurement and Max result type in ValueFunction, passing
 * provider and context through.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.measurements.MeasurementType

class MaxWeight(resultsProvider: IResultsProvider, evaluationContext: EvaluationContext) :
    ValueFunction(
        "maxw", MeasurementType.Weight, ResultType.Max, resultsProvider, evaluationContext
    ) {
}
