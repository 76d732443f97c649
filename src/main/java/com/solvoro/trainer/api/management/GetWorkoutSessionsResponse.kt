/*
 * Serializable response that returns a list of workout sessions together with PagingInfo for the
 * paged result.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.model.workout.serialize.JsonSession
import kotlinx.serialization.Serializable

@Serializable
data class GetWorkoutSessionsResponse(val sessions: List<JsonSession>, val pagingInfo: PagingInfo)
