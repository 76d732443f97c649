/*
 * Centers the camera on fixed Barcelona coordinates at zoom 12, then fetches spots in a box 0.1
 * degrees to each side of that center.
 */
package com.solvoro.trainer.ui.main.workoutspots

import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraState
import org.maplibre.spatialk.geojson.Position

internal suspend fun positionOnBarcelona(cameraState: CameraState, viewModel: WorkoutSpotsViewModel) {
    // Longitude first, as GeoJSON requires.
    val barcelonaCenter = Position(2.1734, 41.3851)
    cameraState.animateTo(
        finalPosition = CameraPosition(
            target = barcelonaCenter,
            zoom = 12.0
        )
    )
    // Fetch spots within 0.1 degrees around the center
    viewModel.fetchAndCacheSpots(41.2851, 41.4851, 2.0734, 2.2734)
}
