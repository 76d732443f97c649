/*
 * Pairs a measurement type with a raw string value, and parses that string leniently for numbers
 * and display text.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values

import kotlinx.serialization.Serializable

@Serializable
data class Requirement(val type: MeasurementType, val value: String = "") {
    /**
     * Blank or non-integer text, including the max_value and min_value constants, yields 0.
     */
    fun longValue(): Long {
        return value.toLongOrNull() ?: 0
    }

    fun longOrNull(): Long? {
        return value.toLongOrNull()
    }

    fun doubleValue(): Double {
        return value.toDoubleOrNull() ?: 0.0
    }

    /**
     * Only these three spellings count as empty, so "00" or "0.00" do not.
     */
    fun isEmpty(): Boolean {
        return value.isEmpty() || value == "0" || value == "0.0"
    }

    fun isStringConstant(): Boolean {
        return value == "max_value" || value == "min_value"
    }

    override fun toString(): String {
        return "$type = $value"
    }

    /**
     * Returns null unless value parses as a whole number; weight is divided by Values.GrammsInKg,
     * and time is formatted by DateTimeUtils.
     */
    fun humanReadableValue(): String? {
        val longValue = value.toLongOrNull() ?: return null
        return when (type) {
            MeasurementType.Weight -> (longValue / Values.GrammsInKg).toString()
            MeasurementType.Time -> DateTimeUtils.getMinutesAndSecondsString(longValue)
            else -> value
        }
    }
}
