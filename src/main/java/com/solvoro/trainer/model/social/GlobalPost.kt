/*
 * Immutable feed entry carrying optional content and media, the entity it refers to, the event
 * kind and its insertion instant.
 */
package com.solvoro.trainer.model.social

import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.model.workout.entities.Media
import kotlin.time.Instant

data class GlobalPost(
    val id: Long,
    val ownerUserId: Long,
    val title: String? = null,
    val text: String? = null,
    val media: Media? = null,
    val actionUrl: String? = null,
    val entityType: FeedEntityType,
    val entityId: Long? = null,
    val eventType: FeedEventType,
    val insertedAt: Instant,
)
