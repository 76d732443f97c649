/*
 * Holds a view model and a state, and on each invoke passes them with the composer and change
 * value to calendarPageContent, returning its result.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class CalendarPageKtExternalSyntheticLambda15(
   val model: CalendarViewModel,
   val state: State<*>
) : Function2<Composer, Int, Any?> {

   override fun invoke(composer: Composer, changed: Int): Any? {
      return calendarPageContent(model, state, composer, changed)
   }
}
