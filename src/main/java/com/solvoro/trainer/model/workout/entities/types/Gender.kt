package com.solvoro.trainer.model.workout.entities.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stored by lowercase serial names, like MeasurementSystem.
 */
@Serializable
enum class Gender {
    @SerialName("not_specified")
    NotSpecified,

    @SerialName("male")
    Male,

    @SerialName("female")
    Female,
}
