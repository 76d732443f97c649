/*
 * Serializable request body for creating a global feed post.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.workout.entities.Media
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only actionUrl is renamed to "action_url" on the wire; anonymous defaults to true, while
 * nullable entityId must still be passed.
 */
@Serializable
data class CreateGlobalPostRequest(
    val title: String? = null,
    val text: String,
    val media: Media? = null,
    @SerialName("action_url") val actionUrl: String? = null,
    val entityType: FeedEntityType,
    val entityId: Long?,
    val eventType: FeedEventType,
    val anonymous: Boolean = true
)
