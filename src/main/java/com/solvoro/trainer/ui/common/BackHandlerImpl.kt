/*
 * Wraps the AndroidX BackHandler, passing isEnabled as enabled and onBack unchanged.
 */
package com.solvoro.trainer.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun BackHandler(isEnabled: Boolean = true, onBack: () -> Unit) {
    BackHandler(enabled = isEnabled, onBack = onBack)
}
