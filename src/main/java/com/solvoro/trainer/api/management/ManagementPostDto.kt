/*
 * Holds one managed post as a kotlinx.serialization record, mapping the snake_case JSON keys onto
 * Kotlin properties.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Media
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and owner_user_id must be present when decoding, and a missing one makes decoding fail.
 * Any other absent key takes its default, such as the Empty entity type, Public visibility and
 * state 0.
 */
@Serializable
data class ManagementPostDto(
    val id: Long,
    @SerialName("owner_user_id")
    val ownerUserId: Long,
    val title: String? = null,
    val text: String? = null,
    val media: Media? = null,
    @SerialName("action_url")
    val actionUrl: String? = null,
    @SerialName("entity_type")
    val entityType: FeedEntityType = FeedEntityType.Empty,
    @SerialName("entity_id")
    val entityId: Long? = null,
    @SerialName("time_order")
    val timeOrder: Instant? = null,
    val visibility: Visibility = Visibility.Public,
    val state: Int = 0
)
