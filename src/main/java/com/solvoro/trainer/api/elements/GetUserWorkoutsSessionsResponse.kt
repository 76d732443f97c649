/*
 * Same shape as the workouts response, but the page holds sessions instead of workouts, with
 * identical paging and feed state fields.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.serialize.JsonSession
import kotlinx.serialization.Serializable

@Serializable
data class GetUserWorkoutsSessionsResponse(
    val items: List<JsonSession>,
    val pagingInfo: PagingInfo,
    val feedState: Map<SyncFeedType, Long>
)
