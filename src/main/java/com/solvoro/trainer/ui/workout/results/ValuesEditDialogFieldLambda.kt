/*
 * Binds the text, measurement type, change callback and changed value at construction, then
 * forwards them with each call's Composer and Int argument, passed as $force, to field.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.measurements.MeasurementType

internal class ValuesEditDialogFieldLambda constructor(
  private val text: String,
  private val type: MeasurementType,
  private val onValueChange: Function1<String?, Unit>,
  private val changed: Int,
) : Function2<Composer?, Int, Unit> {
  public override operator fun invoke(p1: Composer?, p2: Int) {
    field(
      text = text,
      type = type,
      onValueChange = onValueChange,
      `$changed` = changed,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
