/*
 * Function object for the report dialog body: it keeps the content id, content type, moderation
 * api, report callback and changed flags, and passes them with the composer and integer argument
 * to reportLambda3 on each call.
 */
package com.solvoro.trainer.ui.report

import androidx.compose.runtime.Composer
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.auth.ModerationApi

class ReportDialogReportLambda(
    private val contentId: Long,
    private val contentType: ModeratedContentType,
    private val api: ModerationApi,
    private val onReported: () -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, integer: Int?) {
        reportLambda3(
            contentId,
            contentType,
            api,
            onReported,
            changed,
            composer,
            integer
        )
    }
}
