/*
 * Serializable choice between metric and imperial units, stored as lowercase names.
 */
package com.solvoro.trainer.model.workout.entities.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MeasurementSystem {
    @SerialName("metric")
    Metric,

    @SerialName("imperial")
    Imperial,
}
