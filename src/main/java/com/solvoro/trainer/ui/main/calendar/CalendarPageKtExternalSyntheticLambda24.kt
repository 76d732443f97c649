/*
 * Captures a view model so each Boolean toggle is forwarded with it to onCheckedChange.
 */
package com.solvoro.trainer.ui.main.calendar

class CalendarPageKtExternalSyntheticLambda24(
   val model: CalendarViewModel
) : Function1<Boolean, Any?> {

   override fun invoke(checked: Boolean): Any? {
      return onCheckedChange(model, checked)
   }
}
