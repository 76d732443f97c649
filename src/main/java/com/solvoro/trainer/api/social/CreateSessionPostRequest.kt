package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sessionId is renamed, to session_id in JSON; text may be left out.
 */
@Serializable
data class CreateSessionPostRequest(
    @SerialName("session_id") val sessionId: Long,
    val visibility: Int,
    val text: String? = null
)
