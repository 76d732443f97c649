/*
 * Writes a workout's name into a Compose state, or the notSet placeholder when unavailable.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementId

internal suspend fun loadWorkoutName(workoutId: ElementId, notSet: String, state: MutableState<String>) {
    val loadedState: String = if (workoutId.exists()) {
        // An unfound workout or a null name also falls back to notSet.
        ClientCachingDataService.getWorkoutByLocalId(workoutId.local)?.name?.value ?: notSet
    } else {
        notSet
    }
    state.value = loadedState
}
