/*
 * Models one social feed entry in JSON form, linking an event type and time to the entity it
 * concerns, plus optional display content.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Media
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Several keys use snake_case names through SerialName; missing optional fields become null,
 * visibility falls back to Undefined, and data stays an untyped JsonElement.
 */
@Serializable
data class FeedItemDto(
    val id: Long,
    val owner: Long,
    @SerialName("post_id") val postId: Long? = null,
    val title: String? = null,
    val text: String? = null,
    val media: Media? = null,
    @SerialName("action_url") val actionUrl: String? = null,
    @SerialName("entity_type") val entityType: FeedEntityType,
    @SerialName("entity_id") val entityId: Long?,
    @SerialName("event_type") val eventType: FeedEventType,
    @SerialName("event_time") val eventTime: Instant,
    val data: JsonElement? = null,
    val visibility: Visibility = Visibility.Undefined,
)
