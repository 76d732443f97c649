/*
 * Holds one page of workouts decoded by kotlinx.serialization, with paging details and one Long
 * per sync feed type.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import kotlinx.serialization.Serializable

@Serializable
data class GetUserWorkoutsResponse(
    val items: List<JsonWorkout>,
    val pagingInfo: PagingInfo,
    val feedState: Map<SyncFeedType, Long>
)
