/*
 * Binds the name maxr to the Reps measurement and Max result type in ValueFunction, passing
 * provider and context through.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.measurements.MeasurementType

class MaxReps(resultsProvider: IResultsProvider, evaluationContext: EvaluationContext) :
    ValueFunction(
        "maxr", MeasurementType.Reps, ResultType.Max, resultsProvider, evaluationContext
    ) {
}
