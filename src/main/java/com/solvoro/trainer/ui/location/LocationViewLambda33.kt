/*
 * Holds a location, modifier, click handler and two int values, and on invoke forwards them with
 * the composer and flags to LocationView$lambda$10.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.Location

class LocationViewLambda33(
  val location: Location,
  val modifier: Modifier,
  val onClick: () -> Unit,
  val changed: Int,
  val default: Int
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, flags: Int) {
    `LocationView$lambda$10`(location, modifier, onClick, changed, default, composer, flags)
  }
}
