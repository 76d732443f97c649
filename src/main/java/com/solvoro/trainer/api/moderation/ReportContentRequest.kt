package com.solvoro.trainer.api.moderation

import kotlinx.serialization.Serializable

/**
 * Request body for reporting a piece of content.
 */
@Serializable
data class ReportContentRequest(
    val contentInfo: ContentInfo,
)
