/*
 * Builds a ContentInfo from the id, type, reason and entered text, then submits it through the
 * moderation api.
 */
package com.solvoro.trainer.ui.report

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.moderation.ReportReason
import com.solvoro.trainer.auth.ModerationApi
import com.solvoro.trainer.model.common.toId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the report; the sending flag and the success callback are switched on the main thread,
// a failure message is stored in the error state.
internal suspend fun sendReport(
    contentId: Long,
    contentType: ModeratedContentType,
    reason: ReportReason,
    api: ModerationApi,
    isSending: MutableState<Boolean>,
    text: MutableState<String>,
    onReported: () -> Unit,
    error: MutableState<String?>
) {
    withContext(Dispatchers.Main) {
        isSending.value = true
    }
    // Empty text becomes a null description, and any other text goes through limitDescription
    // first.
    val description =
        if (text.value.isEmpty()) null else ContentInfo.limitDescription(text.value)
    val data = ContentInfo(
        contentId.toId(),
        contentType,
        reason,
        description,
    )
    try {
        // The catch below also catches an exception thrown by onReported.
        try {
            api.reportContent(data)
            withContext(Dispatchers.Main) {
                onReported()
            }
        } catch (ex: Exception) {
            // The error state is written on the calling dispatcher, and a null exception message
            // leaves it null.
            error.value = ex.message
        }
    } finally {
        withContext(Dispatchers.Main) {
            isSending.value = false
        }
    }
}
