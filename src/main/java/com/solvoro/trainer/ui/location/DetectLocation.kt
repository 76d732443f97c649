/*
 * Finds the nearest workout spot for a location on the IO dispatcher, then writes the resolved
 * location and the spot into Compose state.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detectLocation(
  loc: Location,
  recentLocations: List<Location>,
  detectedLocation: MutableState<Location?>,
  detectedSpot: MutableState<WorkoutSpot?>
) {
    val spot = withContext(Dispatchers.IO) { LocationUtils.findClosestSpot(loc) }
  // A found spot's place location wins; with no spot, loc.closestOrCurrent(recentLocations)
  // supplies the location.
  val location = spot?.place?.location ?: loc.closestOrCurrent(recentLocations)
  detectedLocation.value = location
    detectedSpot.value = spot
}
