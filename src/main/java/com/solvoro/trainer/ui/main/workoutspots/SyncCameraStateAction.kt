/*
 * Binds the view model and a nullable triple of nullable doubles into a callback that calls
 * syncCameraState.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.State

internal class SyncCameraStateAction(
    private val model: WorkoutSpotsViewModel,
    private val state: State<Triple<Double?, Double?, Double?>?>
) : () -> Unit {
    override fun invoke() {
        syncCameraState(model, state)
    }
}
