package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing text key decodes as null, but post_id and session_id are required.
 */
@Serializable
data class CreateSessionPostResponse(
    @SerialName("post_id") val postId: Long,
    @SerialName("session_id") val sessionId: Long,
    val text: String? = null
)
