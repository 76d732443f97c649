/*
 * Names the moderation lifecycle states, each serialized under its snake_case name. The enum
 * itself defines no allowed transitions between states.
 */
package com.solvoro.trainer.api.moderation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The moderation lifecycle state of an entity.
 */
@Serializable
enum class ModerationState {
    @SerialName("pending_review")
    PENDING_REVIEW,

    @SerialName("in_review")
    IN_REVIEW,

    @SerialName("approved")
    APPROVED,

    @SerialName("rejected")
    REJECTED,

    @SerialName("archived")
    ARCHIVED,

    @SerialName("escalated")
    ESCALATED,

    @SerialName("under_appeal")
    UNDER_APPEAL,

    @SerialName("temporarily_hidden")
    TEMPORARILY_HIDDEN,
}
