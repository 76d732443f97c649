/*
 * Feed entity data with the serial name WORKOUT_SESSION; its optional session info is serialized
 * as session_info and defaults to null.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WORKOUT_SESSION")
data class WorkoutSessionData(
    @SerialName("session_info")
    val sessionInfo: WorkoutSessionInfo? = null
) : FeedEntityData()
