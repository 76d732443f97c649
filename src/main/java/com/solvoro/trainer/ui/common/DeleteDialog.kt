/*
 * Shows a Material 3 confirmation dialog for a delete, with a round error-tinted icon, a default
 * title, an optional body text and a cancel and delete button pair. The icon and both button
 * contents are top-level composable values, so the same lambda instances reach AlertDialog on
 * every call, and DeleteDialog only wires them into the dialog's slots.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.delete_confirm_short

/**
 * A 56 dp circle filled with the error container colour at 40% alpha, with the icon centred in it.
 */
internal val deleteIconBox: @Composable () -> Unit = {
    Box(
        modifier = Modifier.size(56.dp).background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.4f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // At 28 dp the icon is half the circle, which leaves a 14 dp ring of background on each
        // side.
        IconDelete(modifier = Modifier.size(28.dp))
    }
}

/**
 * Receives RowScope because Button lays out its content in a row. The cancel string serves as both
 * the icon's content description and the label, and the icon sits 6 dp before the text.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.cancel), modifier = Modifier.padding(end = 6.dp).size(18.dp))
    Text(text = stringResource(Res.string.cancel), style = MaterialTheme.typography.labelLarge)
}

/**
 * The onError tint keeps the icon readable on the error container colour that the delete button
 * sets in DeleteDialog.
 */
internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
    IconDelete(modifier = Modifier.padding(end = 6.dp).size(18.dp), tint = MaterialTheme.colorScheme.onError)
    Text(text = stringResource(Res.string.delete), style = MaterialTheme.typography.labelLarge)
}

/**
 * Asks to confirm a delete. [onDelete] runs only from the delete button; the cancel button, a
 * back press and a tap outside all go to [onDismiss]. Both leave closing the dialog to the caller.
 */
@Composable
fun DeleteDialog(
    title: @Composable () -> Unit = { Text(stringResource(Res.string.delete_confirm_short)) },
    text: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
) {
    // The delete button goes in the confirm slot and cancel in the dismiss slot, and a null text
    // leaves the dialog without a body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDelete,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                content = deleteButtonContent,
            )
        },
        dismissButton = { OutlinedButton(onClick = onDismiss, content = cancelButtonContent) },
        icon = deleteIconBox,
        title = title,
        text = text,
    )
}
