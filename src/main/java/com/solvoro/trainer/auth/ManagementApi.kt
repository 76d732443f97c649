/*
 * Declares suspending workout-spot calls for creating, deleting, filtered listing and verifying
 * spots, so every call must run inside a coroutine.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.spots.GetWorkoutSpotsResponse
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot

interface ManagementApi {
    suspend fun createWorkoutSpotAsManager(
        spot: JsonWorkoutSpot,
    ): JsonWorkoutSpot

    /**
     * hard defaults to false, so a call that omits it passes false.
     */
    suspend fun deleteWorkoutSpotAsManager(id: Long, hard: Boolean = false)

    /**
     * Every filter defaults to null, so callers name only the ones they use; pageNumber and
     * pageSize have no default and must always be given.
     */
    suspend fun getWorkoutSpotsAsManager(
        userId: Long? = null,
        minLat: Double? = null,
        maxLat: Double? = null,
        minLon: Double? = null,
        maxLon: Double? = null,
        state: Int? = null,
        isVerified: Boolean? = null,
        equipment: List<String>? = null,
        pageNumber: Int,
        pageSize: Int,
    ): GetWorkoutSpotsResponse

    /**
     * verify defaults to true; passing false goes through the same call with the flag cleared.
     */
    suspend fun verifyWorkoutSpot(
        id: Long,
        verify: Boolean = true,
    )
}
