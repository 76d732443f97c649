/*
 * Serializable record pairing a target user id with a following flag, with no pending-request
 * field.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class FollowUserResponseDto(
    val targetUserId: Long,
    val nowFollowing: Boolean
)
