/*
 * Waits out an optional debounce, fetches workout spots for the given latitude and longitude box
 * through fetchAndLoadWorkoutSpots, and publishes them to _allSpots, raising _isLoading during the
 * work. Errors other than cancellation become a localized error message.
 */
package com.solvoro.trainer.ui.main.workoutspots

import co.touchlab.kermit.Logger
import com.solvoro.trainer.ui.location.fetchAndLoadWorkoutSpots
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.failed_to_sync_spots

internal suspend fun WorkoutSpotsViewModel.fetchAndCacheSpotsJob(scope: CoroutineScope, debounce: Duration, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double) {
    try {
        // The delay is a cancellation point: a job cancelled while waiting fetches nothing and
        // never raises the loading flag.
        if (debounce > Duration.ZERO) delay(debounce)
        _isLoading.value = true
        val spots = fetchAndLoadWorkoutSpots(
            apiClient, gateway, currentUser.id, currentUser.isLocal,
            minLat, maxLat, minLon, maxLon
        )
        _allSpots.value = spots
    } catch (e: Exception) {
        // Rethrowing keeps a cancelled job from being reported as a sync failure.
        if (e is CancellationException) throw e
        Logger.e(e) { "Failed to fetch/cache workout spots" }
        _errorMessage.value = getString(Res.string.failed_to_sync_spots, e.message ?: "")
    } finally {
        // Only the job that is still the current fetch clears the loading flag.
        if (fetchJob == scope.coroutineContext[Job]) {
            _isLoading.value = false
        }
    }
}
