package com.solvoro.trainer.ui.location

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.Location

/** Recomposition callback that re-runs the recent places layer with its captured arguments. */
class RecentPlacesLayerLambda(
  @JvmField val places: List<Location>,
  @JvmField val onSelect: (Location) -> Unit,
  @JvmField val changed: Int,
) : Function2<Composer?, Int, Unit> {
  /**
   * Forwards the captured changed flags along with the force value given on each re-run.
   */
  override operator fun invoke(composer: Composer?, force: Int) {
    RecentPlacesLayerContent(places, onSelect, changed, composer, force)
  }
}
