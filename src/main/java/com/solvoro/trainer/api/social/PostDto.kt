/*
 * The serializable transfer form of a social post. Every field is optional and has a default, and
 * fields whose names differ from their JSON keys map to snake_case keys. A secondary constructor
 * builds the DTO from a Post by copying each field.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.social.Post
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Media
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostDto(
    val title: String? = null,
    val text: String? = null,
    val media: Media? = null,
    @SerialName("action_url") val actionUrl: String? = null,
    @SerialName("entity_type") val entityType: FeedEntityType = FeedEntityType.Empty,
    @SerialName("entity_id") val entityId: Long? = null,
    @SerialName("time_order") val timeOrder: Instant? = null,
    val visibility: Visibility = Visibility.Public
) {
    /**
     * Passes the post's eight fields by position, so their order must match the primary
     * constructor's parameters.
     */
    constructor(post: Post)
            : this(
        post.title,
        post.text,
        post.media,
        post.actionUrl,
        post.entityType,
        post.entityId,
        post.timeOrder,
        post.visibility
    )
}
