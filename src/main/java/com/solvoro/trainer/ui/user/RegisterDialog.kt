/*
 * Shows a modal alert telling the user they are not registered, with a register button and a
 * cancel button. Both outcomes go straight to the caller's callbacks. The dialog keeps no state
 * and does not hide itself, so the caller decides when to stop showing it.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.not_registered
import telmeto.shared.generated.resources.not_registered_info
import telmeto.shared.generated.resources.register

@Composable
fun RegisterDialog(
	additionalMessage: String? = null,
	onDismiss: () -> Unit,
	onRegister: () -> Unit
) {
	// Tapping outside the dialog or pressing back calls the same onDismiss as the cancel button.
	AlertDialog(
		onDismissRequest = onDismiss,
		confirmButton = {
			Button(onClick = onRegister) {
				Text(text = stringResource(Res.string.register))
			}
		},
		dismissButton = {
			TextButton(onClick = onDismiss) {
				Text(text = stringResource(Res.string.cancel))
			}
		},
		title = {
			Text(text = stringResource(Res.string.not_registered))
		},
		text = {
			Column {
				// A null message shows only the standard text; otherwise the message appears in
				// bold above it.
				additionalMessage?.let {
					Text(
						text = additionalMessage,
						modifier = Modifier.padding(bottom = 8.dp),
						fontWeight = FontWeight.Bold
					)
				}
				Text(text = stringResource(Res.string.not_registered_info))
			}
		},
	)
}
