package com.solvoro.trainer.ui.workout.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared composable lambdas for ElementViewPage, created once and reused.
object `ComposableSingletons$ElementViewPageKt` {
    // Back navigation icon.
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}
