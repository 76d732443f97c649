/*
 * Bundles a plan view model, navigator, modifier, weekday, callback and index into a two-argument
 * function of composer and changed value. Invoking it forwards all of these, unchanged, to
 * PlanStatusWorkoutsListLambda.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.plan.schedule.PlanViewModel

import kotlinx.datetime.DayOfWeek

class PlanStatusWorkoutsListContent(
  private val model: PlanViewModel,
  private val navigator: IRootNavigator,
  private val modifier: Modifier,
  private val week: DayOfWeek,
  private val function: () -> Unit,
  private val index: Int,
) : Function2<Composer?, Int, Unit> {
  override operator fun invoke(composer: Composer?, changed: Int) {
    PlanStatusWorkoutsListLambda(
      model, navigator, modifier, week, function, index, composer, changed
    )
  }
}
