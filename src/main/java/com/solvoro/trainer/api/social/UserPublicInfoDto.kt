/*
 * Holds another user's public profile for JSON exchange through kotlinx.serialization, with
 * snake_case keys mapped to Kotlin names. The properties after bio are mutable, so they can be
 * changed after decoding.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.auth.SocialStatsDto
import com.solvoro.trainer.model.workout.entities.types.Gender
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, username and full_name lack defaults, so decoding fails when any of them is missing;
 * every other key may be absent.
 */
@Serializable
data class UserPublicInfoDto(
    val id: Long,
    val username: String,
    @SerialName("full_name")
    val fullName: String,
    val bio: String? = null,

    var gender: Gender? = null,

    @SerialName("profile_picture")
    var profilePicture: String? = null,

    @SerialName("picture_signed")
    var profilePictureSigned: String? = null,

    @SerialName("is_verified")
    var isVerified: Boolean = false,

    @SerialName("is_following")
    var isFollowing: Boolean = false,

    @SerialName("social_stats")
    var socialStats: SocialStatsDto = SocialStatsDto()
)
