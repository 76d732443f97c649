/*
 * Provides an overflow menu for list items: a vertical-dots icon opens a dropdown whose entries
 * come only from the callbacks that are passed in. Each entry closes the menu before it runs its
 * callback, and tapping outside the menu also closes it. A separate lambda value draws only the
 * shared delete icon.
 */
package com.solvoro.trainer.ui.main.social

import androidx.compose.runtime.Composable

import com.solvoro.trainer.ui.common.IconDelete
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Report
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.solvoro.trainer.ui.common.DropdownItem
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.edit_button
import telmeto.composeapp.generated.resources.twotone_delete_24
import telmeto.shared.generated.resources.Res as SharedRes
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.report

/**
 * A standalone composable value that draws IconDelete and nothing else; the menu function below
 * does not call it.
 */
val thirdPartyItemActionMenu: @Composable () -> Unit = {
    IconDelete()
}

@Composable
fun ThirdPartyItemActionMenu(
    modifier: Modifier = Modifier,
    onDelete: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    onReport: (() -> Unit)? = null,
) {
    // Remembered across recompositions so the open state survives redraws; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        Icon(
            Icons.Filled.MoreVert,
            "Workout actions menu",
            modifier = Modifier.clickable {
                expanded = true
            },
        )
        // The dropdown is composed only while this flag is set, so the constant true passed below
        // just mirrors it, and setting the flag false removes the menu entirely.
        if (expanded) {
            DropdownMenu(
                expanded = true,
                onDismissRequest = {
                    expanded = false
                }
            ) {
                // Each entry is shown only when its callback is provided
                if (onEdit != null) {
                    // Setting the flag before calling onEdit closes the menu on the next
                    // recomposition, whatever the callback goes on to do.
                    DropdownItem(Icons.Default.Edit, stringResource(Res.string.edit_button), onClick = {
                        expanded = false
                        onEdit()
                    })
                }
                if (onDelete != null) {
                    // Delete uses the slot form of DropdownItem with a drawable resource, not a
                    // material vector, and reuses the same string as both content description and
                    // label.
                    DropdownItem(
                        {
                            Icon(
                                vectorResource(Res.drawable.twotone_delete_24),
                                stringResource(
                                    SharedRes.string.delete
                                )
                            )
                        }, stringResource(SharedRes.string.delete),
                        onClick = {
                            expanded = false
                            onDelete()
                        }
                    )
                }
                // If all three callbacks are null, the dots icon still opens a dropdown with no
                // entries.
                if (onReport != null) {
                    DropdownItem(Icons.Default.Report, stringResource(SharedRes.string.report), onClick = {
                        expanded = false
                        onReport()
                    })
                }
            }
        }
    }
}
