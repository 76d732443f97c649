/*
 * Copies a contact string to the clipboard and then confirms the copy with a short snackbar from
 * the settings view model.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.material3.SnackbarDuration
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

suspend fun copyContact(
    clipboardManager: ClipboardManager,
    model: SettingsViewModel,
    copiedMessage: String,
    text: String,
) {
    // Wraps the plain text in an AnnotatedString with no styles, since setText takes that type.
    val clipEntry = AnnotatedString.Builder()
        .apply { append(text) }
        .toAnnotatedString()

    clipboardManager.setText(clipEntry)
    // This call suspends until the snackbar goes away, so the caller's coroutine waits that long;
    // with copiedMessage "Copied" and text "12345" the message reads "Copied: 12345".
    model.snackbarHostState.showSnackbar(
        message = "$copiedMessage: $text",
        duration = SnackbarDuration.Short,
    )
}
