/*
 * Serializable record of one reported item, with its moderation state, optional review, and report
 * and content details.
 */
package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.common.AggregateId
import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * Decoding needs only reportInfo and contentInfo; any other field that is missing takes its
 * default.
 */
@Serializable
data class GetReportedContentDto(
    val id: AggregateId = AggregateId(0L),
    val state: ModerationState = ModerationState.PENDING_REVIEW,
    val lastModified: Instant = Instant.DISTANT_PAST,
    val isResolved: Boolean = false,
    val review: ReviewInfo? = null,
    val reportInfo: ReportInfo,
    val contentInfo: ContentInfo,
)
