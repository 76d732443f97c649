/*
 * Serializable pair of a UserPublicInfoDto and its Long ts value, stored together.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.social.UserPublicInfoDto
import kotlinx.serialization.Serializable

@Serializable
data class UserInfoWithTimestamp(
    val user: UserPublicInfoDto,
    val ts: Long
)
