/*
 * Binds one spot, the view model and three MutableState holders into a ready no-argument callback
 * that forwards all five to handleSpotSelected when invoked.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.WorkoutSpot

internal class SpotSelectedAction(
    private val model: WorkoutSpotsViewModel,
    private val spot: WorkoutSpot,
    private val showSpotState: MutableState<WorkoutSpot?>,
    private val confirmedSpotState: MutableState<WorkoutSpot?>,
    private val lastExpandedClusterState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        handleSpotSelected(model, spot, showSpotState, confirmedSpotState, lastExpandedClusterState)
    }
}
