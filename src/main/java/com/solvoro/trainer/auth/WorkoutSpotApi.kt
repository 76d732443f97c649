/*
 * Declares suspending workout-spot calls for an area query, paged listing, creation and deletion,
 * without the filters and flags that ManagementApi offers.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.spots.GetWorkoutSpotsInAreaResponse
import com.solvoro.trainer.api.spots.GetWorkoutSpotsResponse
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot

interface WorkoutSpotApi {
    /**
     * All four bounds are required here, unlike the nullable bounds of getWorkoutSpotsAsManager.
     */
    suspend fun getWorkoutSpotsInArea(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double,
    ): GetWorkoutSpotsInAreaResponse

    suspend fun getWorkoutSpots(
        pageNumber: Int,
        pageSize: Int,
    ): GetWorkoutSpotsResponse

    /**
     * Returns a JsonWorkoutSpot, the same type that is passed in.
     */
    suspend fun createWorkoutSpot(
        spot: JsonWorkoutSpot,
    ): JsonWorkoutSpot

    suspend fun deleteWorkoutSpot(id: Long)
}
