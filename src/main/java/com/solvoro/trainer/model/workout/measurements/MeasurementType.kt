/*
 * Enum of workout measurement kinds, each with a numeric value and a lowercase serial name. Each
 * kind has its own upper limit. Lists of kinds are encoded to JSON through TtJson.liberal. Rest
 * elements accept only Time; every other element type accepts any kind.
 */
package com.solvoro.trainer.model.workout.measurements

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.ElementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
enum class MeasurementType(val value: Int) {
    @SerialName("time")
    Time(1),
    @SerialName("reps")
    Reps(2),
    @SerialName("weight")
    Weight(3),
    @SerialName("distance")
    Distance(4);

    /**
     * The limit is chosen per kind by the private when below, e.g. Time gives 86400.
     */
    fun limit(): Long = typeLimit(this)

    fun isCompatible(type: ElementType): Boolean {
        return if (type == ElementType.Rest) {
            this == Time
        } else {
            true
        }
    }

    companion object {
        /**
         * Matches against the lowercased constant name, so "reps" finds Reps but "Reps" finds
         * nothing, and requireNotNull then throws IllegalArgumentException.
         */
        fun fromLowercase(name: String) = requireNotNull(values().find { it.name.lowercase() == name }) {
            "measurement type is not supported $name"
        }

        /**
         * Returns the index of the first match, or -1 for an empty list or a missing kind; e.g.
         * Weight in [Time, Weight] gives 1.
         */
        fun findIndex(measurement: MeasurementType, measurementTypes: List<MeasurementType>): Int {
            measurementTypes.forEachIndexed { index, type ->
                if (measurement == type) {
                    return index
                }
            }
            return -1
        }

        fun getAllMeasurements(): List<MeasurementType> {
            return entries
        }

        @get:JvmName("allMeasurementsList")
        val allMeasurements: List<MeasurementType> get() = getAllMeasurements()

        /**
         * Yields a JSON array of serial names, e.g. [Time, Reps] becomes ["time","reps"].
         */
        fun convert(measurements: List<MeasurementType>): String {
            return TtJson.liberal.encodeToJsonElement(measurements).toString()
        }

        private fun typeLimit(type: MeasurementType): Long = when(type) {
            Time -> 86400
            // Computed as Int, which fits, then widened to Long.
            Reps -> 1000 * 1000
            Weight -> 10 * 1000 * 1000
            Distance -> 1000 * 1000
        }
    }
}
