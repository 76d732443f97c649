/*
 * Same shape as the routines response, except that each paged item is a plan instead of a training
 * element.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import kotlinx.serialization.Serializable

@Serializable
data class GetUserWorkoutsPlansResponse(
    val items: List<JsonPlan>,
    val pagingInfo: PagingInfo,
    val feedState: Map<SyncFeedType,Long>,
)
