/*
 * Immutable post record with optional content, a referenced entity, an ordering instant,
 * visibility and an aggregate lifecycle state from which deletion is derived.
 */
package com.solvoro.trainer.model.social

import com.solvoro.trainer.api.AggregateState
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Media
import kotlin.time.Instant

data class Post(
    val id: Long,
    val ownerUserId: Long,
    val text: String? = null,
    val title: String? = null,
    val media: Media? = null,
    val actionUrl: String? = null,
    val entityType: FeedEntityType,
    val entityId: Long? = null,
    val timeOrder: Instant,
    val visibility: Visibility,
    val state: AggregateState
) {
    /**
     * Computed on each read; true only for Deleted.
     */
    val isDeleted get() = state == AggregateState.Deleted
}
