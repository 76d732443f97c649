/*
 * Builds three app containers on top of Material 3 and Compose: a bottom sheet with an optional
 * title and a fixed bottom row, a sheet that opens at full height, and a dialog that covers the
 * whole screen. The full-height sheet and the dialog share the private TitleRow, which places an
 * optional close button, a title in titleLarge and trailing actions pushed to the far edge.
 * Default slot contents are top-level values, so the same lambda instances are passed on every
 * call. Each container sends dismissal to its caller's callback.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.ModalBottomSheet as MaterialModalBottomSheet

internal val emptyBottomSheetContent: @Composable ColumnScope.() -> Unit = { }
/**
 * A parameter of ModalBottomSheet has the same name and hides this value, so that function's
 * default refers to it by its fully qualified name.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
internal val emptyFullScreenSheetContent: @Composable ColumnScope.() -> Unit = { }
/**
 * Row content for the close TextButton in TitleRow.
 */
internal val closeButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "close")
    }

/**
 * The app's bottom sheet. [title] is drawn under the drag handle, and [bottomContent] stays below
 * the content, which takes the height that is left.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    dragHandle: (@Composable () -> Unit)? = com.solvoro.trainer.ui.common.dragHandle,
    title: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = emptyBottomSheetContent,
) {
    // With a title, the handle slot becomes a column with the handle, if there is one, above the
    // title. A null handle with a title still shows the title.
    MaterialModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        dragHandle = if (title == null) dragHandle else {
            {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    dragHandle?.invoke()
                    title()
                }
            }
        },
    ) {
        // With no bottom row, the content goes straight into the sheet's column.
        if (bottomContent == null) {
            content()
        } else {
            // fill = false lets a short content keep its own height, so the bottom row follows it.
            Column(Modifier.weight(1f, fill = false), content = content)
            // A Column measures children without weight before weighted ones, so this row keeps
            // its full height and the content above it gets only what is left.
            bottomContent()
        }
    }
}

/**
 * A bottom sheet that opens at full height, with a row of a close button, the [title] and the
 * [actions] above the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullScreenSheet(
    onDismiss: () -> Unit,
    title: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = emptyFullScreenSheetContent,
) {
    // skipPartiallyExpanded opens the sheet straight to its expanded state. The status bar padding
    // keeps its top edge below the status bar, and no drag handle is drawn.
    MaterialModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = null,
    ) {
        Column(Modifier.fillMaxSize()) {
            // The close button is always shown in this sheet.
            TitleRow(onDismiss, true, title, actions)
            content()
        }
    }
}

/**
 * A dialog over the whole screen. Unless a [header] replaces it, its top row holds the close
 * button (when [showCloseButton]) and the [title]. Back presses go to [onDismiss] either way.
 */
@Composable
fun FullScreenDialog(
    onDismiss: () -> Unit,
    showCloseButton: Boolean = true,
    title: @Composable () -> Unit = {},
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Turning off the platform default width lets the surface fill the whole width. With outside
    // taps ignored, only a back press or the close button reaches onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnClickOutside = false),
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.fillMaxSize()) {
                // A header replaces the whole title row, close button included, and the title row
                // here has no actions.
                if (header != null) header() else TitleRow(onDismiss, showCloseButton, title) {}
                // The weight gives the content all of the height below the top row.
                Box(Modifier.weight(1f)) {
                    content()
                }
            }
        }
    }
}

@Composable
private fun TitleRow(
    onDismiss: () -> Unit,
    showCloseButton: Boolean,
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showCloseButton) {
            TextButton(onClick = onDismiss, content = closeButtonIcon)
        }
        // Titles that use Text without their own style get titleLarge from here.
        ProvideTextStyle(MaterialTheme.typography.titleLarge) {
            Box(Modifier.padding(start = 8.dp)) { title() }
        }
        // Takes up the free width so the actions sit at the end of the row.
        Spacer(Modifier.weight(1f))
        actions()
    }
}
