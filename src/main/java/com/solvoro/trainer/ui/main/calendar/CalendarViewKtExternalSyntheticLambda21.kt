/*
 * Captures everything recomposeCalendar needs besides the composer: view model, data service,
 * navigator, first day of the week and a stored flags integer. On invoke it passes those five,
 * then the composer and the incoming change value, to recomposeCalendar.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.main.IRootNavigator

import kotlinx.datetime.DayOfWeek

class CalendarViewKtExternalSyntheticLambda21(
   val model: CalendarViewModel,
   val dataService: DataService,
   val navigator: IRootNavigator,
   val firstDayOfWeek: DayOfWeek,
   val changedFlags: Int
) : Function2<Composer, Int, Any?> {

   override fun invoke(composer: Composer, changed: Int): Any? {
      // changedFlags and changed are separate Int arguments, so swapping their positions would
      // still compile but pass the wrong values.
      return recomposeCalendar(
         model, dataService, navigator, firstDayOfWeek, changedFlags, composer, changed
      )
   }
}
