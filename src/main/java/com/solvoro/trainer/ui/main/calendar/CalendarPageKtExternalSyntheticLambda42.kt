/*
 * Captures one state and, when invoked with no arguments, returns whatever readState gives for it.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.State

class CalendarPageKtExternalSyntheticLambda42(
   val state: State<*>
) : Function0<Any?> {

   override fun invoke(): Any? {
      return readState(state)
   }
}
