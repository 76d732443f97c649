/*
 * Suspendable action fixed to one date at construction; each run asks the view model to scroll to
 * that stored date.
 */
package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate

internal class ScrollToDateAction(
   internal val model: CalendarViewModel,
   internal val selectedDate: LocalDate
) {

   suspend operator fun invoke(scope: CoroutineScope) {
      model.scrollToDate(selectedDate)
   }
}
