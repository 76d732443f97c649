/*
 * Decides when to ask the user to rate the app and shows a Compose dialog for it. InAppReview
 * checks the recorded sessions and a persisted flag. The composable re-runs that check whenever
 * the sessions flow emits, shows InAppReviewDialog when it passes, and sends the button clicks
 * back to InAppReview. Starting a review and refusing one both mark the review as asked in
 * PersistentState, so later checks return false once that flag reads as set.
 */
package com.solvoro.trainer.ui.utils

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.utils.FirebaseLogger
import com.elnoto.inappreview.InAppReviewDelegate
import com.elnoto.inappreview.ReviewCode
import kotlinx.coroutines.flow.Flow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.in_app_rating_text
import telmeto.composeapp.generated.resources.in_app_rating_title
import telmeto.composeapp.generated.resources.no_thank_you
import telmeto.shared.generated.resources.rate_app

class InAppReview {

    /**
     * Minimum number of recorded sessions before a prompt is considered.
     */
    private val sessionsToAskReview = 10

    /**
     * Created and initialised only on the first review request; needToAskReview and
     * onRefusedReview never touch it.
     */
    private val reviewManager: InAppReviewDelegate by lazy {
        getReviewManager().apply { init() }
    }

    /**
     * The flag is set before the flow is returned, so it is set even if the caller never collects
     * the flow.
     */
    fun requestInAppReview(): Flow<ReviewCode> {
        onReviewAsked()
        FirebaseLogger.rateApp()
        return reviewManager.requestInAppReview()
    }

    fun requestInMarketReview(): Flow<ReviewCode> {
        onReviewAsked()
        FirebaseLogger.rateApp()
        return reviewManager.requestInMarketReview()
    }

    fun onRefusedReview() {
        onReviewAsked()
        FirebaseLogger.refusedRateApp()
    }

    /**
     * Example: with 12 sessions, the flag unset and the last session dated today, this returns
     * true; with 9 sessions, or a last session from yesterday, it returns false.
     */
    fun needToAskReview(sessionsHolder: SessionsHolder): Boolean {
        val sessions = sessionsHolder.sessions.value
        if (sessions.size < sessionsToAskReview) return false
        val askedReview = PersistentState().getReviewAsked()
        if (askedReview) return false
        val lastSession = sessions.lastOrNull() ?: return false
        // Only calendar dates are compared, so the prompt appears only on the same day as the most
        // recent session.
        return DateTimeUtils.localDate(lastSession.datetime) == DateTimeUtils.today()
    }

    private fun onReviewAsked() {
        PersistentState().onReviewAsked()
    }
}

@Composable
fun ShowInAppReviewDialogIfNeeded(
    sessionsHolder: SessionsHolder,
    viewModel: ViewModel,
) {
    val sessions by sessionsHolder.sessions.collectAsStateWithLifecycle()
    val inAppReview = remember { InAppReview() }
    val showDialog =
        remember { mutableStateOf(false) }
    // Runs again for each new sessions list and does the PersistentState read off the main thread.
    LaunchedEffect(sessions) {
        withContext(Dispatchers.Default) {
            showDialog.value = inAppReview.needToAskReview(sessionsHolder)
        }
    }
    if (showDialog.value) {
        val onStartReview: () -> Unit = remember(viewModel, inAppReview) {
            {
                // Hidden first so the dialog leaves the composition while the review flow runs.
                showDialog.value = false
                // Show the in-app review flow
                viewModel.viewModelScope.launch {
                    // Collected in the view model's scope rather than the composition's, so
                    // collection continues after the dialog is removed.
                    inAppReview.requestInAppReview().collect { code ->
                        Logger.d(message = { "Review code: $code" })
                    }
                }
            } }
        // Both tapping outside the dialog and the decline button count as a refusal and mark the
        // review as asked.
        val onDismiss = remember(inAppReview) { {
            showDialog.value = false
            inAppReview.onRefusedReview()
        } }

        InAppReviewDialog(onStartReview, onDismiss)
    }
}

@Composable
fun InAppReviewDialog(
    onStartReview: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onStartReview) {
                // The rating label comes from the shared module's resources, and the other strings
                // come from this module's resources.
                Text(stringResource(telmeto.shared.generated.resources.Res.string.rate_app))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.no_thank_you))
            }
        },
        icon = { Icon(Icons.Filled.Star, contentDescription = null) },
        title = { Text(stringResource(Res.string.in_app_rating_title)) },
        text = { Text(stringResource(Res.string.in_app_rating_text)) },
    )
}
