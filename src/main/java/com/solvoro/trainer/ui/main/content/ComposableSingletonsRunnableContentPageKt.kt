package com.solvoro.trainer.ui.main.content

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RunnableContentPageKt` {
    /**
     * Auto-mirrored, so the arrow points the other way in right-to-left layouts.
     */
    internal val `lambda$-1743542725`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
