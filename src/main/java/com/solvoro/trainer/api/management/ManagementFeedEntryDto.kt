/*
 * Serializable record of one feed entry, linking a subscriber and an owner user to an optional
 * post or entity, an event kind and an optional insertion time.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs id, subscriber_id and owner_user_id; any other key that is absent takes its
 * default, so a missing event_type becomes Created.
 */
@Serializable
data class ManagementFeedEntryDto(
    val id: Long,

    @SerialName("subscriber_id")
    val subscriberId: Long,

    @SerialName("owner_user_id")
    val ownerUserId: Long,

    @SerialName("post_id")
    val postId: Long? = null,

    @SerialName("entity_type")
    val entityType: FeedEntityType = FeedEntityType.Empty,

    @SerialName("entity_id")
    val entityId: Long? = null,

    @SerialName("event_type")
    val eventType: FeedEventType = FeedEventType.Created,

    @SerialName("inserted_at")
    val insertedAt: Instant? = null
)
