/*
 * Supplies fixed composable bodies for the report dialog's parts: the status view, the reason
 * selector with a do-nothing callback, two details views, a back arrow icon and a description
 * text. The two details views both report a user profile through an ApiClientLocalStub and differ
 * only in content id and reason.
 */
package com.solvoro.trainer.ui.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.jetbrains.compose.resources.stringResource
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.moderation.ReportReason
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.auth.ModerationApi
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.description

// Composable lambdas of the report dialog that capture nothing and are shared as singletons.
object ComposableSingletonsReportDialogKt {

    /**
     * The ReportStatus argument is ignored, so this draws the same ReportStatusView as
     * statusViewLambda.
     */
    internal val statusLambda: @Composable (ReportStatus) -> Unit = {
        ReportStatusView()
    }

    /**
     * remember keeps one no-op callback across recompositions, so picking a reason changes
     * nothing.
     */
    internal val reasonSelectorLambda: @Composable () -> Unit = {
        val onReasonSelected = remember {
            { _: ReportReason ->
            }
        }

        ReportReasonSelector(
            onReasonSelected = onReasonSelected,
        )
    }

    /**
     * Fixed input: a USER_PROFILE with id 1 reported as SPAM, with back and submit callbacks that
     * do nothing.
     */
    internal val userSpamDetailsLambda: @Composable () -> Unit = {
        val contentType = ModeratedContentType.USER_PROFILE
        val reason = ReportReason.SPAM
        val api: ModerationApi = ApiClientLocalStub()
        val onBack = remember {
            {
            }
        }

        val onSubmit = remember {
            {
            }
        }

        ReportDetailsView(
            contentId = 1L,
            contentType = contentType,
            reason = reason,
            apiClient = api,
            onBack = onBack,
            onReported = onSubmit,
        )
    }

    /**
     * Same setup as userSpamDetailsLambda, except the id is 2 and the reason is OTHER.
     */
    internal val userOtherDetailsLambda: @Composable () -> Unit = {
        val contentType = ModeratedContentType.USER_PROFILE
        val reason = ReportReason.OTHER
        val api: ModerationApi = ApiClientLocalStub()
        val onBack = remember {
            {
            }
        }

        val onSubmit = remember {
            {
            }
        }

        ReportDetailsView(
            contentId = 2L,
            contentType = contentType,
            reason = reason,
            apiClient = api,
            onBack = onBack,
            onReported = onSubmit,
        )
    }

    /**
     * The auto-mirrored arrow flips to point the other way in right-to-left layouts.
     */
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "go back",
        )
    }

    /**
     * The text comes from the generated Res string resources, not from a literal.
     */
    internal val descriptionLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.description),
        )
    }

    internal val statusViewLambda: @Composable () -> Unit = {
        ReportStatusView()
    }
}
