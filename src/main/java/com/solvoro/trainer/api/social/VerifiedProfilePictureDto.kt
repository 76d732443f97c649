package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user's profile picture with the state of its review; publicUrl is set once the picture may be
 * shown.
 */
@Serializable
data class VerifiedProfilePictureDto(
    @SerialName("profile_picture_id") val profilePictureId: Long,
    @SerialName("user_id") val userId: Long,
    val status: ProfilePictureStatus,
    @SerialName("public_url") val publicUrl: String? = null,
)

@Serializable
enum class ProfilePictureStatus {
    @SerialName("approved") APPROVED,
}
