/*
 * One serializable page of training elements, with its paging info and a Long value for each sync
 * feed type.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetUserRoutinesResponse(
    val items: List<JsonTrainingElement>,
    val pagingInfo: PagingInfo,
    val feedState: Map<SyncFeedType,Long>,
)
