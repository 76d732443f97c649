/*
 * Serializable bundle of three user caches (followers, following, friends), each defaulting to a
 * new NetworkUsersCache.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCache(
    val followers: NetworkUsersCache = NetworkUsersCache(),
    val following: NetworkUsersCache = NetworkUsersCache(),
    val friends: NetworkUsersCache = NetworkUsersCache(),
)
