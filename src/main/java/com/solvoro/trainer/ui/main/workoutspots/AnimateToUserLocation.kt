/*
 * Asks LocationUtils for the device location; on success it starts moveToLocation in the supplied
 * scope, and on failure it only calls onFailed, which is skipped when null.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.CameraState

internal suspend fun animateToUserLocationRoutine(
    coroutineScope: CoroutineScope,
    cameraState: CameraState,
    viewModel: WorkoutSpotsViewModel,
    onLocationLocated: ((Location) -> Unit)?,
    onFailed: (() -> Unit)?
) {
    LocationUtils.detectLocation(
        { loc ->
            coroutineScope.launch {
                moveToLocation(loc, cameraState, viewModel, onLocationLocated)
            }
        },
        { onFailed?.invoke() }
    )
}
