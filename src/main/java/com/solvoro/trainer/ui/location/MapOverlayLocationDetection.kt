/*
 * Starts a device location lookup and mirrors its progress in a shared flag.
 */
package com.solvoro.trainer.ui.location

import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.flow.MutableStateFlow
import org.maplibre.spatialk.geojson.Position

internal suspend fun runLocationDetection(
    detectionInProcess: MutableStateFlow<Boolean>,
    state: MapPickerState,
) {
    // The flag is set before the lookup so observers see detection running at once.
    detectionInProcess.value = true

    // Position takes longitude first, in GeoJSON order.
    LocationUtils.detectLocation(
        onSuccess = { location ->
            state.setLocation(Position(location.lon, location.lat))
            detectionInProcess.value = false
        }
    ) {
        // The flag is cleared without moving the map.
        detectionInProcess.value = false
    }
}
