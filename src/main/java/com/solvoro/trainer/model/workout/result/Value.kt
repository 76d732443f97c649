/*
 * Pairs a measurement type with a raw Long value and turns it into text. Weight is divided by
 * Values.GrammsInKg, time is shown as minutes and seconds, and other types print the number as it
 * is.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.StringUtils
import com.solvoro.trainer.model.utils.formatDouble
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.Serializable

@Serializable
data class Value(
    val measurement: MeasurementType,
    val value: Long,
) {
    /**
     * Unlike valueStr, this formats time values instead of printing them raw.
     */
    fun humanReadableValue(): String {
        return when (measurement) {
            MeasurementType.Weight -> (value / Values.GrammsInKg).toString()
            MeasurementType.Time -> DateTimeUtils.getMinutesAndSecondsString(value)
            else -> value.toString()
        }
    }

    fun valueStr() = valueStr(value, measurement)

    companion object {
        // Returns null when the text is not a number. Returns the type's limit as text when the
        // number is above it. Otherwise it returns the input unchanged, including when the number
        // equals the limit.
        fun valueStr(str: String, type: MeasurementType): String? {
            StringUtils.toDouble(str)?.let {
                if (it > type.limit())
                    return type.limit().toString()

                return str
            }
            return null
        }

        fun valueStr(value: Long, type: MeasurementType): String {
            if (type == MeasurementType.Weight) {
                return (value / Values.GrammsInKg).toString()
            }

            return value.toString()
        }

        // A null input gives null. Non-weight values are cut toward zero by toLong, so 2.9 becomes
        // "2".
        fun valueStr(value: Double?, type: MeasurementType): String? {
            return value?.let {
                if (type == MeasurementType.Weight) {
                    it.formatDouble()
                } else {
                    value.toLong().toString()
                }
            }
        }
    }
}
