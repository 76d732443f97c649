/*
 * Builds the display text of an exercise's Max result in Reps by asking a ResultsProvider with
 * fixed parameters and turning its answer into a string.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.workout.run.ResultsProvider

/**
 * Get a text describing Max Reps of this Exercise
 */
suspend fun maxRepsText(exercise: Exercise): String {
    // A new provider is made on every call.
    return ResultsProvider().getResultWithFixedParams(
        exercise,
        ResultType.Max,
        MeasurementType.Reps,
        Values(null, 1, null)
    ).toString()
}
