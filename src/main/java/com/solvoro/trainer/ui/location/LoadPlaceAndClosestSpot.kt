package com.solvoro.trainer.ui.location

import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.utils.LocationUtils

import kotlin.Pair

/**
 * Looks up the place, then the closest spot, one after the other; the spot may be null.
 */
internal suspend fun loadPlaceAndClosestSpot(location: Location): Pair<Place, WorkoutSpot?> {
    val place = LocationUtils.getPlace(location)
    val spot = LocationUtils.findClosestSpot(location)
    return Pair(place, spot)
}
