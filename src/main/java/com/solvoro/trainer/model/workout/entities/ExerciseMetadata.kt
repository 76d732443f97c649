/*
 * Serializable exercise metadata where every field has a default, so absent keys decode to zero,
 * false, or the Reps, Time and Weight measurement set; maxReps is stored under the serial name
 * max_reps.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExerciseMetadata(
    val calories: Float = 0F,
    val time: Float = 0F,
    @SerialName("max_reps")
    val maxReps: Int = 0,
    val generator: Boolean = false,
    val measurements: Set<MeasurementType> = setOf(
        MeasurementType.Reps,
        MeasurementType.Time,
        MeasurementType.Weight,
    ),
)
