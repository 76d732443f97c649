package com.solvoro.trainer.ui.workout.action

import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvoro.trainer.ui.common.AppAlertDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.save_offer
import telmeto.shared.generated.resources.save_offer_read_only

@Composable
fun SaveElementButton(modifier: Modifier, onSave: () -> Unit) {
    Button(onClick = onSave, modifier = modifier) {

    }

}

@Composable
fun AskSave(
    canOverwrite: Boolean,
    onSave: (SaveMode) -> Unit,
    onDismiss: () -> Unit
) {
    // The prompt text follows canOverwrite so it matches whichever second button is shown below.
    val resource = if (canOverwrite) Res.string.save_offer else Res.string.save_offer_read_only
    // Overwrite is only offered when the element may be changed; otherwise the button just closes the dialog.
    val dismissButton: @Composable () -> Unit = if (canOverwrite) {
        {
            TextButton(onClick = { onSave(SaveMode.Overwrite) }) {
            }
        }
    } else {
        {
            TextButton(onClick = onDismiss) {
            }
        }
    }

    // The confirm button always asks for a new copy, so saving stays possible even when the
    // element is read-only; dismissing the dialog never calls onSave.
    AppAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(SaveMode.CreateNew) }) {
            }
        },
        dismissButton = dismissButton,
        text = {
            Text(text = stringResource(resource), style = MaterialTheme.typography.titleMedium)
        },
    )
}
