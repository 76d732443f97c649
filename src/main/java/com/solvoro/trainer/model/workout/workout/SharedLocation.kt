/*
 * Pairs an optional location with a sharing precision, by default no location and Hidden.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.api.social.LocationPrecision
import com.solvoro.trainer.model.workout.entities.Location

data class SharedLocation(
    val location: Location? = null,
    val precision: LocationPrecision = LocationPrecision.Hidden
)
