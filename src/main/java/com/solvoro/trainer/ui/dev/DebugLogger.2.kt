package com.solvoro.trainer.ui.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means these labels can only be called inside row content, such as a
 * button's label slot.
 */
@Composable
private fun RowScope.clearLabel() {
    Text("Clear")
}

@Composable
private fun RowScope.refreshLabel() {
    Text("Refresh")
}
