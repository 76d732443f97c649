/*
 * Binds a RowScope, button text, click handler and changed value at construction; each invocation
 * hands them, with its Composer and Int argument as $force, to modifyButton.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

internal class ValuesEditDialogModifyButtonLambda constructor(
  private val scope: RowScope,
  private val text: String,
  private val onClick: Function0<Unit>,
  private val changed: Int,
) : Function2<Composer?, Int, Unit> {
  public override operator fun invoke(p1: Composer?, p2: Int) {
    modifyButton(
      scope = scope,
      text = text,
      onClick = onClick,
      `$changed` = changed,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
