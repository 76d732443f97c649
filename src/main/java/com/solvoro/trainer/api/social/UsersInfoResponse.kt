package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

/**
 * Response DTO for batch user information
 */
@Serializable
data class UsersInfoResponse(
    val users: List<UserPublicInfoDto>,
)
