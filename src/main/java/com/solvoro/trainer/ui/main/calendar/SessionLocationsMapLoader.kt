package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Computes the sessions of the current month off the main thread and stores them in the sessions state.
internal class SessionLocationsMapLoader(
   internal val monthStatistics: State<Statistics>,
   internal val month: State<TimePeriod>,
   internal val sessions: MutableState<Map<Long, WorkoutSession>>
) {

   suspend operator fun invoke(scope: CoroutineScope) {
      // Only the lookup runs on Dispatchers.Default; the result is assigned after returning to the
      // caller's context.
      sessions.value = withContext(Dispatchers.Default) {
         // Month and statistics are read once here; later changes need another call.
         monthStatistics.value.sessionsForTimePeriod(month.value)
      }
   }
}
