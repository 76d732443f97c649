package com.solvoro.trainer.ui.workout.action

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * One shared lambda instance, so callers never pass a fresh one.
 */
internal val editIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Edit, contentDescription = "Edit")
}
