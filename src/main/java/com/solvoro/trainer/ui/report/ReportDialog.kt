/*
 * Shows a bottom sheet in which the user reports a piece of content: they pick a reason from a
 * list, enter a description, send the report through ModerationApi and then see a confirmation.
 * Report keeps a navigation back stack holding one of three screen keys. The reason list pushes
 * the details screen, and the details screen either resets to the list or, after a successful
 * send, swaps the whole stack for the status screen. ReportDetailsView owns the form state and
 * runs the network call in a coroutine. reasonStr gives the localized label that both the list and
 * the details header show.
 */
package com.solvoro.trainer.ui.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.moderation.ReportReason
import com.solvoro.trainer.model.common.toId
import com.solvoro.trainer.auth.ModerationApi
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.report
import telmeto.shared.generated.resources.report_description_required
import telmeto.shared.generated.resources.report_done
import telmeto.shared.generated.resources.report_error
import telmeto.shared.generated.resources.report_question
import telmeto.shared.generated.resources.report_reason_copyright_violation
import telmeto.shared.generated.resources.report_reason_harassment
import telmeto.shared.generated.resources.report_reason_hate_speech
import telmeto.shared.generated.resources.report_reason_impersonation
import telmeto.shared.generated.resources.report_reason_inappropriate_content
import telmeto.shared.generated.resources.report_reason_misinformation
import telmeto.shared.generated.resources.report_reason_other
import telmeto.shared.generated.resources.report_reason_self_harm
import telmeto.shared.generated.resources.report_reason_spam
import telmeto.shared.generated.resources.report_reason_violence

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportDialog(contentId: Long, contentType: ModeratedContentType, apiClient: ModerationApi, onReported: () -> Unit = {}, onDismiss: () -> Unit) {
    // Setting skipPartiallyExpanded to true makes the sheet open straight to full height, with no
    // half-expanded stop, so the form and its button are not cut off.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState
    ) {
        val paddingModifier = Modifier
            .padding(start = 8.dp, end = 8.dp)
        Column(paddingModifier, Arrangement.Top, Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
            ) {
                // The weight(1f) column fills the row, so the title is centred across the whole
                // sheet width.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(Res.string.report),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.titleLarge)
                }
            }
            // The caller's onReported is handed down to the navigation, while onDismiss stays with
            // the sheet; closing the sheet is never done by the report flow itself.
            Report(contentId, contentType, apiClient, onReported)
        }
    }
}

@Composable
private fun Report(contentId: Long, contentType: ModeratedContentType, apiClient: ModerationApi, onReported: () -> Unit) {
    // The stack starts with ReportStart. It is remembered, so the current screen survives
    // recomposition of the sheet.
    val backStack = remember { mutableStateListOf<Any>(ReportStart) }
    NavDisplay(
        backStack = backStack,
        onBack = { if (backStack.size > 1) backStack.removeLastOrNull() },
        entryProvider = entryProvider {
            entry<ReportStart> {
                // Pushing onto the existing stack, instead of replacing it, lets back return to
                // this list. The key carries only the enum's name.
                ReportReasonSelector(onReasonSelected = { r -> backStack.add(ReportDetails(r.name)) })
            }
            entry<ReportDetails> { key ->
                val onBackToStart: () -> Unit = remember {  {
                    backStack.clear()
                    backStack.add(ReportStart)
                } }
                // Remembered with onReported as its key, so a new caller callback is picked up.
                // After the caller is notified, the stack becomes just ReportStatus, and back
                // cannot reopen the form that was already sent.
                val onSubmitted: () -> Unit = remember(onReported) {  {
                    onReported()
                    backStack.clear()
                    backStack.add(ReportStatus)
                } }
                ReportDetailsView(contentId, contentType, key.reportReason(), apiClient, onBackToStart, onSubmitted)
            }
            entry<ReportStatus> {
                ReportStatusView()
            }
        }
    )
}

@Composable
fun ReportDetailsView(contentId: Long, contentType: ModeratedContentType, reason: ReportReason, apiClient: ModerationApi, onBack: () -> Unit, onReported: () -> Unit) {
    // Only ReportReason.OTHER requires typed text. Every other reason may be sent with an empty
    // description.
    val needDescription = remember(reason) { reason == ReportReason.OTHER }
    val description = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    // Submitting is allowed when no description is required or the text has a non-space character.
    // For example, OTHER with "   " gives false and SPAM with "" gives true.
    val canSubmit by remember { derivedStateOf { !needDescription || description.value.isNotBlank() } }
    // Holds the message from the last failed send, or null. It is cleared by any edit and at the
    // start of each new send.
    val error: MutableState<String?> = remember { mutableStateOf(null) }
    val scope = rememberCoroutineScope()
    Column {
        Row(verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(Res.string.report)
                )
            }
            Text(modifier = Modifier.padding(8.dp),
                text = stringResource(reasonStr(reason)),
                style = MaterialTheme.typography.titleLarge)
        }
        // Shows the localized error label, a line break, then the exception text.
        if (error.value != null) {
            Text(modifier = Modifier.padding(16.dp),
                text = "${stringResource(Res.string.report_error)}:\n${error.value}",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge)
        }
        if (needDescription) {
            Text(modifier = Modifier.padding(16.dp),
                text = stringResource(Res.string.report_description_required),
                style = MaterialTheme.typography.bodyLarge)
        }
        // Each edit clears a stale error first, then stores the text as returned by
        // ContentInfo.limitDescription rather than the raw input.
        TextField(
            modifier = Modifier.padding(8.dp).fillMaxWidth().heightIn(min = 100.dp),
            value = description.value,
            onValueChange = {
                error.value = null
                description.value = ContentInfo.limitDescription(it)
            },
            label = { Text("Description") }
        )
        // The button is enabled only when nothing is being sent and canSubmit holds. The early
        // return in onClick also drops a second tap that arrives before the disabled state takes
        // effect, so one form sends one request at a time.
        Button(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = { if (submitting.value) return@Button; error.value = null;
                submitting.value = true
                // Sends the report off the main thread; failures end up in the error text
                scope.launch {
                    // onReported runs only if reportContent returned without throwing. Any
                    // Exception is caught and shown, using its message or, when that is null, its
                    // toString. The finally block resets submitting on both paths so the button
                    // works again.
                    try {
                        // The blocking API call runs on the IO dispatcher, then control returns to
                        // the composition scope's context to update state and navigate. The
                        // description is read when the call starts, not when the button was
                        // tapped.
                        withContext(Dispatchers.IO) {
                            apiClient.reportContent(ContentInfo(contentId.toId(), contentType, reason, description.value))
                        }
                        onReported()
                    } catch (e: Exception) {
                        error.value = e.message ?: e.toString()
                    } finally {
                        submitting.value = false
                    }
                }
            },
            enabled = !submitting.value && canSubmit,
            content = {
                Text(text = stringResource(Res.string.report), modifier = Modifier.padding(end = 8.dp))
                if (submitting.value) {
                    // While a send is in progress, a small spinner takes the place of the send
                    // icon.
                    CircularProgressIndicator(modifier = Modifier.size(16.dp).align(Alignment.CenterVertically))
                } else {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = stringResource(Res.string.report)
                    )
                }
            }
        )
        BottomControlsSpacer()
    }
}

/**
 * One tappable row per reason. The whole full-width text is the click target, and a divider
 * follows it.
 */
@Composable
private fun ReportReasonView(reason: ReportReason, onReasonSelected: (ReportReason) -> Unit) {
    Text(text = stringResource(reasonStr(reason)),
        modifier = Modifier.fillMaxWidth().clickable { onReasonSelected(reason) },
        style = MaterialTheme.typography.bodyLarge)
    HorizontalDivider(modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 4.dp))
}

@Composable
fun ReportReasonSelector(onReasonSelected: (ReportReason) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = stringResource(Res.string.report_question),
            modifier = Modifier.padding(bottom = 16.dp).align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleLarge)
        // Lists every ReportReason in declaration order, so a new enum constant appears here
        // without changes, provided reasonStr maps it.
        ReportReason.entries.forEach {
            ReportReasonView(it, onReasonSelected)
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Preview showing the reason list above a details form for OTHER, so the required-description hint
 * is visible.
 */
@Preview
@Composable
private fun ReportDetailsPreview() {
    Column {
        Surface {
            ReportReasonSelector { }
        }
        Surface(modifier = Modifier.padding(top = 8.dp)) {
            ReportDetailsView(10, ModeratedContentType.WORKOUT, ReportReason.OTHER, MockModerationApi(), {}, {})
        }
    }
}

/**
 * Preview of the full navigation flow starting at the reason list, without the bottom sheet around
 * it.
 */
@Preview
@Composable
private fun ReportDialogPreview() {
    Surface {
        Report(10, ModeratedContentType.WORKOUT, MockModerationApi(), {})
    }
}

@Preview
@Composable
private fun ReportStatusPreview() {
    Surface {
        ReportStatusView()
    }
}

/**
 * Final screen, shown after a successful send. It has no buttons; the user leaves by dismissing
 * the sheet.
 */
@Composable
fun ReportStatusView() {
    Column {
        Text(modifier = Modifier.padding(16.dp),
            text = stringResource(Res.string.report_done),
            style = MaterialTheme.typography.titleLarge)
        BottomControlsSpacer(2)
    }
}

/**
 * The when is an expression over an enum with no else branch, so it must cover every ReportReason.
 * Adding a reason fails compilation until it gets a string here.
 */
fun reasonStr(reason: ReportReason): StringResource {
    return when (reason) {
        ReportReason.SPAM -> Res.string.report_reason_spam
        ReportReason.HARASSMENT -> Res.string.report_reason_harassment
        ReportReason.HATE_SPEECH -> Res.string.report_reason_hate_speech
        ReportReason.INAPPROPRIATE_CONTENT -> Res.string.report_reason_inappropriate_content
        ReportReason.VIOLENCE -> Res.string.report_reason_violence
        ReportReason.MISINFORMATION -> Res.string.report_reason_misinformation
        ReportReason.COPYRIGHT_VIOLATION -> Res.string.report_reason_copyright_violation
        ReportReason.IMPERSONATION -> Res.string.report_reason_impersonation
        ReportReason.SELF_HARM -> Res.string.report_reason_self_harm
        ReportReason.OTHER -> Res.string.report_reason_other
    }
}
