/*
 * Wraps one workout session info as a serializable object under the property session.
 */
package com.solvoro.trainer.api.status

import com.solvoro.trainer.api.social.WorkoutSessionInfo
import kotlinx.serialization.Serializable

@Serializable
data class RunningSessionDto(
    val session: WorkoutSessionInfo
)
