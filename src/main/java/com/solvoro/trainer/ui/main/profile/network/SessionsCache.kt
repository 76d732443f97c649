/*
 * Serializable map from Long keys to SessionCacheInfo entries, empty when omitted.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
data class SessionsCache(
    val sessions: Map<Long, SessionCacheInfo> = emptyMap()
)
