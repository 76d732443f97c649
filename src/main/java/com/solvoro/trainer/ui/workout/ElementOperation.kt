/*
 * Turns an element-usage verdict into the dialog the user sees. NegativeVerdictDialog reads the
 * customer state from AppState, derives the user mode from it and routes each verdict to a dialog.
 * The three limit verdicts share LimitReachedDialog, which shows a message first and can then
 * switch to a Pro offer. Free users get an extend button beside the message, while other modes see
 * a single Ok dialog. Every path ends by invoking the caller's onDismiss: from a button, from a
 * dismiss request or, for an Ok verdict, straight away.
 */
package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.common.ProLabel
import com.solvoro.trainer.ui.pays.BuyDialog
import com.solvoro.trainer.ui.pays.OfferProFeature
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.elements_limit_reached
import telmeto.shared.generated.resources.extend_limits
import telmeto.shared.generated.resources.no_access_to_element
import telmeto.shared.generated.resources.pro_feature_use_remote_content
import telmeto.shared.generated.resources.third_party_elements_limit_reached

/**
 * Button-row content that shows the localized ok string rather than a hard-coded label.
 */
internal val elementOperationOkButtonText: @Composable (RowScope.() -> Unit) = { Text(stringResource(Res.string.ok)) }

internal val elementOperationOkButtonTextAlt: @Composable (RowScope.() -> Unit) = { Text(stringResource(Res.string.ok)) }

@Composable
fun NegativeVerdictDialog(element: ElementInfo, verdict: ElementUsageVerdict, onDismiss: () -> Unit) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // customer changes that arrive in the background are picked up when the screen is visible
    // again.
    val customerInfo = AppState.customerUpdate.collectAsStateWithLifecycle().value
    // Recompute the user mode whenever the customer data changes
    val userMode = remember(customerInfo) { AppState.userMode() }

    when (verdict) {
        ElementUsageVerdict.Ok -> {
            // An Ok verdict has nothing to report, so no dialog is drawn and control goes straight
            // back through onDismiss.
            onDismiss()
        }

        ElementUsageVerdict.PersonalElementsLimitReached -> {
            ElementsLimitReachedDialog(userMode, onDismiss)
        }

        ElementUsageVerdict.ThirdPartyElementsLimitReached -> {
            ThirdPartyElementsLimitReachedDialog(userMode, onDismiss)
        }

        ElementUsageVerdict.NeedToBuy -> {
            // Hands the element itself to BuyDialog; the last argument is null here.
            BuyDialog(element, onDismiss, null)
        }

        ElementUsageVerdict.NoAccess -> {
            NoAccessDialog(onDismiss)
        }

        ElementUsageVerdict.RemoteWorkoutForbidden -> {
            // Remote workouts reuse the limit flow, so the extend path here also leads to the
            // ExtendedPersonalElementsLimit offer, not to a remote-content feature.
            RemoteWorkoutForbiddenDialog(userMode, onDismiss)
        }
    }
}

@Preview
@Composable
fun ElementsLimitReachedDialogPreview() = ElementsLimitReachedDialog(UserMode.ProPlus) {}

@Composable
fun ElementsLimitReachedDialog(userMode: UserMode, onDismiss: () -> Unit) {
    LimitReachedDialog(userMode, Res.string.elements_limit_reached, onDismiss)
}

@Preview
@Composable
fun ThirdPartyElementsLimitReachedDialogPreview() = ThirdPartyElementsLimitReachedDialog(UserMode.Free) {}

@Composable
fun ThirdPartyElementsLimitReachedDialog(userMode: UserMode, onDismiss: () -> Unit) {
    LimitReachedDialog(userMode, Res.string.third_party_elements_limit_reached, onDismiss)
}

@Preview
@Composable
fun RemoteWorkoutForbiddenDialogPreview() = RemoteWorkoutForbiddenDialog(UserMode.ProPlus) {}

@Composable
fun RemoteWorkoutForbiddenDialog(userMode: UserMode, onDismiss: () -> Unit) {
    LimitReachedDialog(userMode, Res.string.pro_feature_use_remote_content, onDismiss)
}

/**
 * Each of the three limit dialogs routes here with only a different title, so all of them end in
 * the same ExtendedPersonalElementsLimit offer. The flag lives in remember, so it falls back to
 * false if this dialog leaves composition and is shown again.
 */
@Composable
private fun LimitReachedDialog(userMode: UserMode, title: StringResource, onDismiss: () -> Unit) {
    // Switches from the message to the Pro offer once the user asks to extend limits
    var state by remember { mutableStateOf(false) }
    if (state) {
        // Closing the offer calls the caller's onDismiss; the flag is not reset, so the message
        // does not reappear by itself.
        OfferProFeature(userMode, ProFeature.ExtendedPersonalElementsLimit, null, onDismiss)
    } else {
        MessageDialogWithExtendOffer(userMode, title, onDismiss) {
            state = true
        }
    }
}

@Preview
@Composable
fun NoAccessDialog() = NoAccessDialog {}

@Composable
fun NoAccessDialog(onDismiss: () -> Unit) {
    MessageDialog(Res.string.no_access_to_element, onDismiss)
}

@Preview
@Composable
fun MessageDialogWithExtendOfferPreview() =
    MessageDialogWithExtendOffer(UserMode.Free, Res.string.elements_limit_reached, {}) {}

@Composable
fun MessageDialogWithExtendOffer(
    userMode: UserMode, title: StringResource, onDismiss: () -> Unit, onExtend: () -> Unit
) {
    // Only Free users are offered an extension; for every other mode onExtend is never wired up
    // and the plain message dialog is shown instead.
    if (userMode != UserMode.Free) {
        MessageDialog(title, onDismiss)
        return
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onExtend) {
                Text(stringResource(Res.string.extend_limits), modifier = Modifier.padding(end = 4.dp))
                ProLabel(onExtend)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Ok")
            }
        },
        title = {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.titleMedium
            )
        }
    )
}

@Composable
fun MessageDialog(title: StringResource, onDismiss: () -> Unit) {
    // Single-button dialog: the title carries the whole message, and both Ok and a dismiss request
    // call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Ok")
            }
        },
        title = {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.titleMedium
            )
        }
    )
}
