package com.solvoro.trainer.ui.main.workoutspots

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.failed_to_delete

/**
 * Delete a workout spot: call API first (if it has a global id), then remove from local DB, then refresh local.
 * On success, calls onSuccess.
 */
suspend fun WorkoutSpotsViewModel.deleteWorkoutSpotAndRefresh(spot: WorkoutSpot, onSuccess: () -> Unit) {
    try {
        // Spots without a global id exist only locally and skip the API call. An API exception
        // jumps to the catch before the local row is touched, so the spot stays stored.
        spot.id.global?.let { globalId ->
            if (isSupervisor) {
                apiClient.deleteWorkoutSpotAsManager(globalId)
            } else {
                apiClient.deleteWorkoutSpot(globalId)
            }
        }

        withContext(Dispatchers.IO) {
            deleteWorkoutSpotLocally(spot)
        }

        loadLocalSpots()
        onSuccess()
    } catch (e: Exception) {
        Logger.e(e) { "Failed to delete workout spot" }
        _errorMessage.value = getString(Res.string.failed_to_delete, e.message ?: "")
    } finally {
        // Cleared on both success and failure.
        _isLoading.value = false
    }
}
