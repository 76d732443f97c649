/*
 * Serializable request body with a moderation verdict and an optional comment defaulting to null.
 */
package com.solvoro.trainer.api.moderation

import kotlinx.serialization.Serializable

@Serializable
data class ReviewReportRequest(
    val verdict: ModerationVerdict,
    val comment: String? = null,
)
