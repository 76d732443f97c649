/*
 * Serializable response pairing the target user's id with a boolean requestCancelled flag.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class CancelFollowResponseDto(
    val targetUserId: Long,
    val requestCancelled: Boolean,
)
