/*
 * Suspendable action that, when run in a coroutine, has the view model scroll to the current date.
 */
package com.solvoro.trainer.ui.main.calendar

import kotlinx.coroutines.CoroutineScope

internal class ScrollToCurrentDateAction(
   internal val model: CalendarViewModel
) {

   suspend operator fun invoke(scope: CoroutineScope) {
      model.scrollToCurrentDate()
   }
}
