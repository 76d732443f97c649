/*
 * Wraps Material 3 dialogs so screens share one look: a rounded alert dialog, an alert dialog free
 * of the platform width cap, and a bare dialog that shows only caller content on a themed card. No
 * state is held here; every dialog stays on screen until the caller stops composing it, and
 * onDismissRequest only reports that the user asked to close it.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * An alert dialog in the app's shape. The slots are those of the Material alert dialog.
 */
@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    // Only the corner shape is set here; colours, elevation and dialog properties stay at the
    // Material defaults, so a change to the shared dialog look belongs in this call.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        icon = icon,
        title = title,
        text = text,
        shape = RoundedCornerShape(16.dp),
    )
}

/**
 * An alert dialog that is not held to the platform's dialog width, so [modifier] decides how wide
 * it gets.
 */
@Composable
fun WideAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    // With usePlatformDefaultWidth false, a modifier without a width leaves the dialog sized by
    // its content; the corner shape stays the Material default, not the 16 dp of AppAlertDialog.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        icon = icon,
        title = title,
        text = text,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * A dialog that shows only [content], with no padding, title or buttons around it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoPaddingAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    // BasicAlertDialog adds no background or slot layout of its own, so the Surface below supplies
    // the card; properties are passed through for the caller to set dismissal and width behaviour.
    BasicAlertDialog(onDismissRequest = onDismissRequest, modifier = modifier, properties = properties) {
        // The clip with the theme's large shape rounds the content's corners as well as the
        // background, since no shape is given to the Surface itself.
        Surface(
            modifier = Modifier.clip(MaterialTheme.shapes.large),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Box(contentAlignment = Alignment.Center) { content() }
        }
    }
}
