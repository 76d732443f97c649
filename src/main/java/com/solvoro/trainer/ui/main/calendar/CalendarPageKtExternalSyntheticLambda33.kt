/*
 * Binds a mutable state, a view model and a state so that each selected Workout is forwarded, with
 * all three, to onWorkoutSelected, whose result is returned.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solvoro.trainer.model.workout.workout.Workout

class CalendarPageKtExternalSyntheticLambda33(
   val mutableState: MutableState<*>,
   val model: CalendarViewModel,
   val state: State<*>
) : Function1<Workout, Any?> {

   override fun invoke(workout: Workout): Any? {
      return onWorkoutSelected(mutableState, model, state, workout)
   }
}
