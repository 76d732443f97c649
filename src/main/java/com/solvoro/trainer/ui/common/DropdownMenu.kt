/*
 * Builds Material 3 dropdown menu items with a text label and leading icon; the vector overload
 * wraps its image in an Icon and delegates to the slot overload, which forwards everything to
 * DropdownMenuItem.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The label text also serves as the icon's content description.
 */
@Composable
fun DropdownItem(leadingIcon: ImageVector, text: String, onClick: () -> Unit) =
        DropdownItem(
            leadingIcon = {
                Icon(
                    leadingIcon,
                    contentDescription = text,
                )
            },
            text = text,
            onClick = onClick,
        )

/**
 * Accepts any composable as the leading icon, so callers can pass custom content.
 */
@Composable
fun DropdownItem(leadingIcon: @Composable () -> Unit, text: String, onClick: () -> Unit) =
        DropdownMenuItem(
            text = { Text(text) },
            onClick = onClick,
            leadingIcon = leadingIcon,
        )
