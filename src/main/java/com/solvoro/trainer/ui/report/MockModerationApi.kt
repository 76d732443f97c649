package com.solvoro.trainer.ui.report

import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ReportContentResultDto
import com.solvoro.trainer.auth.ModerationApi
import com.solvoro.trainer.model.common.toId

/**
 * Moderation API for previews: takes every report and numbers the created tasks from 1.
 */
class MockModerationApi : ModerationApi {
    private var lastTaskId = 0L

    override suspend fun reportContent(contentInfo: ContentInfo): ReportContentResultDto =
        ReportContentResultDto((++lastTaskId).toId())
}
