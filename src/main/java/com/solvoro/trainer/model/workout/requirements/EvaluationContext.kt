/*
 * Holds the element that expressions default to and a string context map, and turns that map into
 * typed measurement values.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values

class EvaluationContext(val defaultElement: ElementInfo, val context: Map<String, String>) {
    /**
     * Built anew on each access, with one entry for each measurement type whose key is present and
     * numeric.
     */
    val measurements: Values get() {
        val measurements = Values()

        MeasurementType.allMeasurements.forEach {
            setMeasurementIfPresent(context, measurements, it)
        }

        return measurements
    }

    private fun setMeasurementIfPresent(context: Map<String, String>,
                                        measurements: Values,
                                        type: MeasurementType) {
        // Keys are lowercase measurement names; a missing key, or text that is not a whole number
        // such as "12.5", is skipped silently.
        context[type.name.lowercase()]?.toLongOrNull()?.let {
            value -> measurements[type] = value
        }
    }
}
