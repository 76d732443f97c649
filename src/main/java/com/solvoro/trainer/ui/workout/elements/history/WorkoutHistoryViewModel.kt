/*
 * Exposes workout sessions for a history screen as a read-only state flow; the list given at
 * construction is kept, and only when it is empty does load query the database for one workout,
 * off the main thread, newest first.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WorkoutHistoryViewModel(sessions: List<WorkoutSession>) : ViewModel() {
    private val _history: MutableStateFlow<List<WorkoutSession>> = MutableStateFlow(sessions)
    val history = _history.asStateFlow()

    fun load(workout: ElementInfo) {
        // Sessions passed in up front take precedence over the database.
        if (_history.value.isNotEmpty())
            return
        // The coroutine lives in the ViewModel's scope, and observers of history see the result
        // once the assignment below runs.
        viewModelScope.launch(Dispatchers.IO) {
            val dbContext =
                DbContext()
            val historyGateway =
                dbContext.createWorkoutSessionsGateway()
            // Replaces the whole list at once with the sessions sorted by datetime, latest first.
            _history.value =
                historyGateway.getHistoryForWorkout(workout.id.local).sortedByDescending { it.datetime }
        }
    }
}
