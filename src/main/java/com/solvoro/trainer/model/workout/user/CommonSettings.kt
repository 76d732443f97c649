/*
 * Serializable shared settings stored under the JSON keys measurements and last_modified; a
 * missing field decodes as Metric or Instant.DISTANT_PAST.
 */
package com.solvoro.trainer.model.workout.user

import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommonSettings(
    @SerialName("measurements")
    val measurementSystem: MeasurementSystem = MeasurementSystem.Metric,
    @SerialName("last_modified")
    val lastModified: Instant = Instant.DISTANT_PAST
)
