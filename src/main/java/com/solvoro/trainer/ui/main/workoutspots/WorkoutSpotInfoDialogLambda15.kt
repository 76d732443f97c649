/*
 * Wraps WorkoutSpotInfoDialog as a (Composer, Int) function that keeps the spot it was built with.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solvoro.trainer.model.workout.entities.WorkoutSpot

internal class WorkoutSpotInfoDialogLambda15(
  private val spot: WorkoutSpot,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
        // The changed bits are passed through updateChangedFlags rather than forwarded raw.
        WorkoutSpotInfoDialog(spot, composer, updateChangedFlags(changed))
  }
}
