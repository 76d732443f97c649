/*
 * Holds editable Compose state for a workout result's reps, time, weight and distance, seeded from
 * a Values object. getValues rebuilds a fresh Values from whatever the fields hold when it is
 * called. Text fields start empty when a measurement is absent, while time starts at zero.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.solvoro.trainer.model.utils.StringUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Value
import com.solvoro.trainer.model.workout.result.Values

class ResultsState(values: Values) {
    val reps: MutableState<String> = mutableStateOf(getValue(values, MeasurementType.Reps))
    val time: MutableState<Long> = mutableStateOf(values.timeOrZero)
    val weight: MutableState<String> = mutableStateOf(getValue(values, MeasurementType.Weight))
    val distance: MutableState<String> = mutableStateOf(getValue(values, MeasurementType.Distance))

    /**
     * Formats the stored number with Value.valueStr, and an absent measurement yields an empty
     * string.
     */
    private fun getValue(values: Values, type: MeasurementType): String {
        val value: Long? = values[type]
        if (value != null) return Value.valueStr(value, type)
        return ""
    }

    fun getValues(): Values {
        val values = Values()
        values.setIfValid(MeasurementType.Reps, StringUtils.toLong(reps.value))
        values.setIfValid(MeasurementType.Time, time.value)
        // Stays null when the weight text does not parse as a number.
        var value: Long? = null
        val weightValue = StringUtils.toDouble(weight.value)
        if (weightValue != null) {
            // Scales the typed weight by Values.GrammsInKg, and toLong truncates any fraction
            // toward zero.
            value = (weightValue * Values.GrammsInKg).toLong()
        }
        values.setIfValid(MeasurementType.Weight, value)
        values.setIfValid(MeasurementType.Distance, StringUtils.toLong(distance.value))
        return values
    }
}
