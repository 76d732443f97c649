/*
 * Decodes a page of training elements with paging details and a Long per sync feed type; every
 * field is required.
 */
package com.solvoro.trainer.api.elements

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetUserExercisesResponse(
  val items: List<JsonTrainingElement>,
  val pagingInfo: PagingInfo,
  val feedState: Map<SyncFeedType, Long>
)
