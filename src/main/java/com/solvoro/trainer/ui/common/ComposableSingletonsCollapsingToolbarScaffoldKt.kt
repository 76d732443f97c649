package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Singleton lambdas for Compose runtime to optimize recompositions.
 * These lambdas don't capture any values and can be reused across recompositions.
 */
object `ComposableSingletons$CollapsingToolbarScaffoldKt` {
    /**
     * Ignores the Modifier it is given and draws nothing.
     */
    internal val `lambda$562067729`: @Composable (Modifier) -> Unit = { _ -> }

    /**
     * Empty content; draws nothing when used as a slot.
     */
    internal val `lambda$285992536`: @Composable () -> Unit = {}

    internal val `lambda$_1934495687`: @Composable () -> Unit = {}

    internal val `lambda$35585144`: @Composable () -> Unit = {}
}
