/*
 * Converts a shared location between this serializable form, which stores precision as an Int, and
 * SharedLocation, which holds a LocationPrecision. from() flattens the model, and convert()
 * restores it.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.api.social.LocationPrecision
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.workout.SharedLocation
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to a null location and the Hidden precision value.
 */
@Serializable
data class JsonSharedLocation(
    val location: Location? = null,
    val precision: Int = LocationPrecision.Hidden.value
) {
    fun convert(): SharedLocation {
        return SharedLocation(
            location = this.location,
            precision = LocationPrecision.fromValue(this.precision),
        )
    }
    companion object {
        fun from(location: SharedLocation): JsonSharedLocation {
            return JsonSharedLocation(
                location = location.location,
                precision = location.precision.value
            )
        }
    }
}
