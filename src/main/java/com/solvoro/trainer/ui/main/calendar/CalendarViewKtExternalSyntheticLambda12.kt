/*
 * Holds two states and on each invoke returns combineStates called with them, first before second.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.State

class CalendarViewKtExternalSyntheticLambda12(
   val first: State<*>,
   val second: State<*>
) : Function0<Any?> {

   override fun invoke(): Any? {
      return combineStates(first, second)
   }
}
