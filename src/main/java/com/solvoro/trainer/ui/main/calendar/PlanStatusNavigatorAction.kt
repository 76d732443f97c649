/*
 * Wraps a root navigator as a no-argument action that calls NavigatorLambda with it when invoked.
 */
package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.ui.main.IRootNavigator

class PlanStatusNavigatorAction(
  private val navigator: IRootNavigator,
) : Function0<Unit> {
  override operator fun invoke() {
    val target = navigator
    NavigatorLambda(target)
  }
}
