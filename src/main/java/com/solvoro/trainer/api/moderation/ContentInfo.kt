/*
 * Carries a content report: the content's id and type, a reason and an optional description of at
 * most 200 characters.
 */
package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.common.AggregateId
import kotlinx.serialization.Serializable

@Serializable
data class ContentInfo(
    val contentId: AggregateId,
    val contentType: ModeratedContentType,
    val reason: ReportReason,
    val description: String?,
) {
    init {
        if (description != null) {
            // Construction throws IllegalArgumentException for longer text; a null description
            // skips the check.
            require(description.length <= MAX_DESCRIPTION_LENGTH) { "Description is too long" }
        }
    }

    companion object {
        const val MAX_DESCRIPTION_LENGTH = 200

        /**
         * Cuts over-long text so it passes the init check; a 250-character description keeps its
         * first 200.
         */
        fun limitDescription(description: String): String {
            return if (description.length > MAX_DESCRIPTION_LENGTH) {
                description.substring(0, MAX_DESCRIPTION_LENGTH)
            } else {
                description
            }
        }
    }
}
