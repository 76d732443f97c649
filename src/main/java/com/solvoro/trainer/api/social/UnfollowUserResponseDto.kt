/*
 * Serializable unfollow reply: the target user id and whether following still holds.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class UnfollowUserResponseDto(
    val targetUserId: Long,
    val nowFollowing: Boolean,
)
