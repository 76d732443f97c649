/*
 * Wraps WorkoutSpotInfo as a (Composer, Int) function that keeps the surface type it was built
 * with.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solvoro.trainer.model.workout.entities.SurfaceType

internal class WorkoutSpotInfoDialogLambda33(
  private val type: SurfaceType,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
        // The changed flags go through updateChangedFlags before reaching WorkoutSpotInfo.
        WorkoutSpotInfo(type, composer, updateChangedFlags(changed))
  }
}
