/*
 * Serializable pairing of a JsonSession with a Long value ts, both required.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.workout.serialize.JsonSession
import kotlinx.serialization.Serializable

@Serializable
data class SessionCacheInfo(
    val session: JsonSession,
    val ts: Long,
)
