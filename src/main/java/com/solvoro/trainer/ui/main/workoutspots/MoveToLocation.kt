/*
 * Animates the map camera to a located point at zoom 15, then loads spots around it through the
 * view model and finally reports the location to the caller.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.Location
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraState
import org.maplibre.spatialk.geojson.Position

internal suspend fun moveToLocation(
    loc: Location,
    cameraState: CameraState,
    viewModel: WorkoutSpotsViewModel,
    onLocationLocated: ((Location) -> Unit)?
) {
    // GeoJSON Position order is longitude, then latitude.
    val targetCenter = Position(loc.lon, loc.lat)
    cameraState.animateTo(
        finalPosition = CameraPosition(
            target = targetCenter,
            zoom = 15.0
        )
    )
    // Fetch spots within 0.1 degrees around the located position
    viewModel.fetchAndCacheSpots(loc.lat - 0.1, loc.lat + 0.1, loc.lon - 0.1, loc.lon + 0.1)
    // Runs only after both the animation and the spot fetch have returned.
    onLocationLocated?.invoke(loc)
}
