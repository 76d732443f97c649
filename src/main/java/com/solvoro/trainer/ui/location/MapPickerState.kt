/*
 * Holds the map picker's UI state as a ViewModel: camera and style handles, the picked position
 * and the workout spots in a map area. setLocation stores a position, then animates the camera to
 * it at zoom 18 inside viewModelScope. fetchWorkoutSpots is suspend and runs in the caller's
 * scope; it queries the API for a latitude/longitude box and replaces the spot list with the
 * converted items.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.WorkoutSpot

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.map.GestureOptions
import org.maplibre.compose.map.RenderOptions
import org.maplibre.compose.style.StyleState
import org.maplibre.spatialk.geojson.Position

class MapPickerState(
    val cameraState: CameraState,
    val styleState: StyleState,
    private val apiClient: ApiClient
) : ViewModel() {

    /**
     * Null until a position is chosen; exposed read-only as pickedLocation, so only this class
     * writes it.
     */
    private val _pickedPosition = MutableStateFlow<Position?>(null)
    val pickedLocation: StateFlow<Position?> = _pickedPosition.asStateFlow()

    private val _workoutSpots = MutableStateFlow<List<WorkoutSpot>>(emptyList())
    val workoutSpots: StateFlow<List<WorkoutSpot>> = _workoutSpots.asStateFlow()

    var isLoading by mutableStateOf(false)
        private set

    var selectedStyle: MapStyle by mutableStateOf(Protomaps.Light)
    var renderOptions by mutableStateOf(RenderOptions.Standard)
    var gestureOptions by mutableStateOf(GestureOptions.Standard)

    fun setLocation(
        position: Position
    ) {
        // The position is stored before the camera animates, so it is kept even if the animation
        // is interrupted.
        viewModelScope.launch {
            selectPosition(position)
            cameraState.animateTo(CameraPosition(target = position, zoom = 18.0))
        }
    }

    fun selectPosition(position: Position) {
        _pickedPosition.value = position
    }

    suspend fun fetchWorkoutSpots(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double) {
        // Local users send no request; the spot list and isLoading stay as they were.
        if (UserService.currentUser().isLocal()) return
        try {
            isLoading = true
            val items = apiClient.getWorkoutSpotsInArea(minLat, maxLat, minLon, maxLon).items
            _workoutSpots.value = items.map { it.convert() }
        } catch (ex: Exception) {
            // Cancellation is rethrown so it still reaches the coroutine; other errors are logged
            // and the previous spot list is kept.
            if (ex is CancellationException) throw ex
            Logger.e(ex) { "Failed to fetch workout spots in location picker" }
        } finally {
            isLoading = false
        }
    }
}
