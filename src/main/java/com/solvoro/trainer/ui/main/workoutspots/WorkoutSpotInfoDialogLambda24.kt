/*
 * Binds one index to WorkoutSpotInfoHeaderPreview as a (Composer, Int) function.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class WorkoutSpotInfoDialogLambda24(
  private val index: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
        // The stored index is reused unchanged on every invocation.
        WorkoutSpotInfoHeaderPreview(index, composer, updateChangedFlags(changed))
  }
}
