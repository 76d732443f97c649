/*
 * Adapts an Int callback so each call passes the new index, with the captured onValueChange,
 * onDone and shared currentIndex state, to onIndexChanged.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableIntState

internal class ValueEditFieldIndexLambda constructor(
  private val onValueChange: Function1<Double?, Unit>,
  private val onDone: Function1<Double?, Unit>,
  private val currentIndex: MutableIntState,
) : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
    onIndexChanged(
      onValueChange = onValueChange,
      onDone = onDone,
      currentIndex = currentIndex,
      newIndex = p1,
    )
  }
}
