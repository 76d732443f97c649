package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable

/**
 * Draws nothing for either Boolean value.
 */
internal val dragAndDropContent: @Composable ((Boolean) -> Unit) = { }
