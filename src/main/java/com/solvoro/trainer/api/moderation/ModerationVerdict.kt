package com.solvoro.trainer.api.moderation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The final resolution of a review task.
 */
@Serializable
enum class ModerationVerdict {
    /**
     * Renaming a serial name breaks decoding of payloads already using it.
     */
    @SerialName("approved")
    APPROVED,

    @SerialName("rejected")
    REJECTED,

    @SerialName("restored")
    RESTORED,
}
