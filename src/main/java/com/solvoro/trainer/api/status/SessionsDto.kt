/*
 * Wraps a list of workout session infos as a serializable object under sessions.
 */
package com.solvoro.trainer.api.status

import com.solvoro.trainer.api.social.WorkoutSessionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SessionsDto(
    val sessions: List<WorkoutSessionInfo>
)
