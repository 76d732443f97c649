/*
 * Serializable record pairing a target user id with pending-request and following flags.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class FollowResponseDto(
    val targetUserId: Long,
    val requestPending: Boolean,
    val nowFollowing: Boolean
)
