package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PlansScreenKt` {
    /**
     * The arrow is auto-mirrored, so it flips in right-to-left layouts.
     */
    internal val `lambda$801820375`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * Needs a RowScope receiver, so it only fits a row-style slot.
     */
    internal val `lambda$-1478511587`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.AccountTree,
            contentDescription = "Show graph"
        )
    }
}
