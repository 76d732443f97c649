/*
 * Resolves a location to its place's display name and its nearest workout spot, one after the
 * other on the caller's dispatcher; the spot may be null.
 */
package com.solvoro.trainer.ui.location

import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.utils.LocationUtils

suspend fun loadPlaceAndSpot(location: Location): Pair<String, WorkoutSpot?> {
    val locationPlace = LocationUtils.getPlace(location)
    val locationText = LocationUtils.displayName(locationPlace)
    val spot = LocationUtils.findClosestSpot(location)
    return Pair<String, WorkoutSpot?>(locationText, spot)
}
