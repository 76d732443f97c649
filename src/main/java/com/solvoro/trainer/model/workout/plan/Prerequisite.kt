/*
 * Serializable record of an element string plus string values keyed by MeasurementType, kept in
 * insertion order.
 */
package com.solvoro.trainer.model.workout.plan

import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.Serializable

@Serializable
data class Prerequisite(
    val element: String = "",
    val values: LinkedHashMap<MeasurementType, String> = LinkedHashMap()
)
