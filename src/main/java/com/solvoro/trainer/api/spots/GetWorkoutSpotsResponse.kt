/*
 * Holds one serializable page of workout spots together with its paging information.
 */
package com.solvoro.trainer.api.spots

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutSpotsResponse(
    val items: List<JsonWorkoutSpot>,
    val pagingInfo: PagingInfo
)
