/*
 * Serializable payload wrapping a list of public user info records.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchResponse(
    val users: List<UserPublicInfoDto>
)
