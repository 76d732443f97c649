/*
 * Binds a click handler to one CalendarDay so it can run later as a no-argument action through
 * selectDay.
 */
package com.solvoro.trainer.ui.main.calendar

import com.kizitonwose.calendar.core.CalendarDay

class CalendarViewKtExternalSyntheticLambda3(
   val onClick: Function1<CalendarDay, Any?>,
   val day: CalendarDay
) : Function0<Any?> {

   override fun invoke(): Any? {
      return selectDay(onClick, day)
   }
}
