/*
 * Serializable response pairing the requesting user's id with a boolean approved flag.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class ApproveFollowResponseDto(
    val requesterUserId: Long,
    val approved: Boolean,
)
