package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class DeclineFollowResponseDto(
    val requesterUserId: Long,
    val declined: Boolean
)
