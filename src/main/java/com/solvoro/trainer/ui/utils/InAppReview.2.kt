package com.solvoro.trainer.ui.utils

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
import com.solvoro.trainer.ui.data.SessionsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.in_app_rating_text
import telmeto.composeapp.generated.resources.in_app_rating_title
import telmeto.composeapp.generated.resources.no_thank_you
import telmeto.shared.generated.resources.rate_app

@Composable
fun ShowInAppReviewDialogIfNeeded(
    sessionsHolder: SessionsHolder,
    viewModel: ViewModel,
) {
    val sessions by sessionsHolder.sessions.collectAsStateWithLifecycle()
    // Remembered so one InAppReview instance survives recompositions.
    val inAppReview = remember { InAppReview() }
    val showDialog =
        remember { mutableStateOf(false) }
    // Re-runs whenever the sessions value changes, cancelling any check still in progress; the
    // check runs on Dispatchers.Default to keep it off the UI thread.
    LaunchedEffect(sessions) {
        withContext(Dispatchers.Default) {
            showDialog.value = inAppReview.needToAskReview(sessionsHolder)
        }
    }
    if (showDialog.value) {
        // Launched in viewModelScope rather than from the composition, because hiding the dialog
        // removes this branch and the review flow must keep running afterwards.
        val onStartReview = remember(viewModel, inAppReview) {
            {
                showDialog.value = false
                // Show the in-app review flow
                viewModel.viewModelScope.launch {
                    inAppReview.requestInAppReview().collect { code ->
                        Logger.d(message = { "Review code: $code" })
                    }
                }
            } }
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
    // A back press or a tap outside also calls onDismiss, so it is recorded as a refusal just like
    // the explicit button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onStartReview) {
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
