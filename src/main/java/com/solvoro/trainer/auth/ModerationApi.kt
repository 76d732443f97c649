/*
 * Declares one suspending call that takes a ContentInfo and returns a ReportContentResultDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ReportContentResultDto

interface ModerationApi {
    suspend fun reportContent(contentInfo: ContentInfo): ReportContentResultDto
}
