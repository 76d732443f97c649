/*
 * Serializable payload pairing a list of workout sessions with its paging info.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class UserSessionsResponse(
    val sessions: List<WorkoutSessionInfo>,
    val pagingInfo: PagingInfo
)
