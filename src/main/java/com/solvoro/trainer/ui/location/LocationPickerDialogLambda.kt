/*
 * Holds the arguments of one location picker dialog call so that call can be replayed. The object
 * is itself a function of a Composer and an Int, and invoking it passes every stored field to
 * LocationPickerDialogContent.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.Composer
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.entities.Location

/** Recomposition callback that re-runs the location picker dialog with its captured arguments. */
class LocationPickerDialogLambda(
  @JvmField val location: Location,
  @JvmField val places: List<Location>,
  @JvmField val savedPlaces: List<Location>,
  @JvmField val client: ApiClient?,
  @JvmField val onSelect: (Location) -> Unit,
  @JvmField val onDismiss: () -> Unit,
  @JvmField val changed: Int,
  @JvmField val changedExtra: Int,
) : Function2<Composer?, Int, Unit> {
  /**
   * The composer may be null, since the parameter type allows it; force goes last, after the
   * captured changed and changedExtra values.
   */
  override operator fun invoke(composer: Composer?, force: Int) {
    LocationPickerDialogContent(
      location,
      places,
      savedPlaces,
      client,
      onSelect,
      onDismiss,
      changed,
      changedExtra,
      composer,
      force
    )
  }
}
