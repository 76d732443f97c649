/*
 * Serializable per-exercise tuning read by AthleteState: calories and time per rep, a reps cap and
 * the measured kinds.
 */
package com.solvoro.trainer.model.workout.generator

import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExerciseMetadataTmp(
    val tag: String,
    val calories: Float = 0f,
    // per reps
    val time: Float = 0f,
    @SerialName("max_reps") val maxReps: Int = defaultRepsLimit,
    val generator: Boolean = false,
    val measurements: HashSet<MeasurementType> = hashSetOf(MeasurementType.Reps, MeasurementType.Time, MeasurementType.Weight),
) {
    companion object {
        /**
         * A cap of 50 reps, which AthleteState also uses when an exercise has no metadata.
         */
        private const val DefaultRepsLimit = 50
        val defaultRepsLimit: Int
            get() = DefaultRepsLimit
    }
}
