/*
 * Supplies one reusable composable that draws the side menu's small loading spinner: 24dp across
 * inside 8dp padding, so 40dp in total, with a thin 2dp stroke.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val sideMenuProgressIndicator: (@Composable () -> Unit) = @Composable {
    CircularProgressIndicator(Modifier.padding(8.dp).size(24.dp), strokeWidth = 2.dp)
}
