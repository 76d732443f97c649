/*
 * Returns workout spots from the local gateway, first upserting the server's spots for the given
 * latitude/longitude box when the user is not local, so the result always comes from the local
 * store.
 */
package com.solvoro.trainer.ui.location

import co.touchlab.kermit.Logger
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSpotGateway
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAndLoadWorkoutSpots(
    apiClient: ApiClient,
    gateway: IWorkoutSpotGateway,
    userId: Long,
    isLocalUser: Boolean,
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double
): List<WorkoutSpot> {
    // Remote users refresh the local cache from the server first; failures fall back to cached spots.
    if (!isLocalUser) {
        try {
            val response = apiClient.getWorkoutSpotsInArea(minLat, maxLat, minLon, maxLon)
            // Each server DTO is converted and upserted on Dispatchers.Default.
            withContext(Dispatchers.Default) {
                response.items.forEach { dtoSpot ->
                    gateway.updateOrInsert(dtoSpot.convert())
                }
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps the coroutine cancellable instead of logging it as a
            // fetch failure.
            if (e is CancellationException) throw e
            Logger.e("Failed to fetch and cache workout spots in helper", e)
        }
    }

    return withContext(Dispatchers.Default) {
        // distinctBy keeps the first spot seen for each global id, collapsing duplicates from the
        // gateway.
        gateway.getAllSpots(userId, Visibility.Public).distinctBy { it.id.global }
    }
}
