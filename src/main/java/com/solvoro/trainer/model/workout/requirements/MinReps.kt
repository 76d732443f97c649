/*
 * Binds the name minr to the Reps measurement and Min result type in ValueFunction, passing
 * provider and context through.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.measurements.MeasurementType

class MinReps(resultsProvider: IResultsProvider, evaluationContext: EvaluationContext) :
    ValueFunction(
        "minr", MeasurementType.Reps, ResultType.Min, resultsProvider, evaluationContext
    ) {
}
