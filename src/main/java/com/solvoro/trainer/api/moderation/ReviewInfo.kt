/*
 * Holds a review's optional comment and verdict, fixed at construction, plus reviewer and time,
 * which can be set later; all default to null.
 */
package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.common.AggregateId
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ReviewInfo(
    val comment: String? = null,
    val verdict: ModerationVerdict? = null,
    var reviewerId: AggregateId? = null,
    var reviewedAt: Instant? = null
)
