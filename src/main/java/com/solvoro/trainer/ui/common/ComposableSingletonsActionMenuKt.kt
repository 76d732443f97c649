package com.solvoro.trainer.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Singleton lambdas for Compose runtime to optimize recompositions.
 * These lambdas don't capture any values and can be reused across recompositions.
 */
object `ComposableSingletons$ActionMenuKt` {
    /**
     * Overflow trigger icon; screen readers announce its content description, so keep that text if
     * the image changes.
     */
    internal val `lambda$801416439`: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More actions"
        )
    }

    /**
     * The indicator takes no progress value, so it spins until removed.
     */
    internal val `lambda$1221239934`: @Composable () -> Unit = @Composable {
        CircularProgressIndicator()
    }
}
