/*
 * Frames a set of workout sessions on a map. showSessions builds a bounding box from session
 * locations off the main thread, then animates the camera on the main dispatcher, fitting the box
 * or centering at zoom 12. The style, render and gesture fields are Compose state, so the map
 * recomposes when they change.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.solvoro.trainer.model.workout.entities.center
import com.solvoro.trainer.model.workout.entities.minSize
import com.solvoro.trainer.model.workout.entities.times
import com.solvoro.trainer.model.workout.entities.toBoundingBox
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.map.GestureOptions
import org.maplibre.compose.map.RenderOptions
import org.maplibre.compose.style.StyleState
import org.maplibre.spatialk.geojson.Position

class SessionsMapState(
    val cameraState: CameraState,
    val styleState: StyleState,
    val sessionsByLocation: Map<Long, WorkoutSession>,
    val displayType: SessionsDisplayType = SessionsDisplayType.Points,
) : ViewModel() {
    var selectedStyle by mutableStateOf<MapStyle>(Protomaps.Light)
    var renderOptions by mutableStateOf(RenderOptions.Standard)
    var gestureOptions by mutableStateOf(GestureOptions.Standard)

    suspend fun showSessions() {
        // With no sessions there is nothing to frame, so the camera stays where it is.
        if (sessionsByLocation.values.isEmpty()) {
            return
        }
        // Sessions without a location are skipped; a null box returns without moving the camera.
        val boundingBox =
            withContext(Dispatchers.Default) {
                sessionsByLocation.values
                    .mapNotNull {
                        it.location
                    }.toBoundingBox()
                    ?.times(1.1) // Pad it by 10%.
            } ?: return

        withContext(Dispatchers.Main) {
            // A box with minSize of 1000 or less gets a fixed zoom rather than a fit.
            if (boundingBox.minSize() > 1000) {
                cameraState.animateTo(boundingBox)
            } else {
                val center = boundingBox.center().validate()
                // Position takes longitude first, as GeoJSON does.
                cameraState.animateTo(
                    CameraPosition(
                        target = Position(center.lon, center.lat),
                        zoom = 12.0,
                    ),
                )
            }
        }
    }
}
