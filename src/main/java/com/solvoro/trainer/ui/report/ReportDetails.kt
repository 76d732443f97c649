/*
 * Stores a report reason as the enum constant's name string and turns it back into a ReportReason.
 */
package com.solvoro.trainer.ui.report

import com.solvoro.trainer.api.moderation.ReportReason
import kotlinx.serialization.Serializable

@Serializable
data class ReportDetails(val reason: String) {
    /**
     * The name must match exactly: "SPAM" gives SPAM, while "spam" throws
     * IllegalArgumentException.
     */
    fun reportReason(): ReportReason =
        ReportReason.entries.firstOrNull { it.name == reason }
            ?: throw IllegalArgumentException("Invalid ReportReason: $reason")
}
