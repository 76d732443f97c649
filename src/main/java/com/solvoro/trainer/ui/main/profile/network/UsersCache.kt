/*
 * Serializable map from Long keys to UserInfoWithTimestamp entries, empty when omitted.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable data class UsersCache(
    val users: Map<Long, UserInfoWithTimestamp> = emptyMap()
)
