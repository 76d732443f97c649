package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.share
import telmeto.shared.generated.resources.today

object `ComposableSingletons$ButtonsKt` {
    internal val `lambda$_577362500`: @Composable () -> Unit = @Composable {
        // maxLines = 1 keeps the label on a single line, even when the localized text is long.
        Text(stringResource(Res.string.today), maxLines = 1)
    }

    /**
     * The RowScope receiver places the icon and the label in the caller's row, in the order
     * written.
     */
    internal val `lambda$749006656`: @Composable RowScope.() -> Unit = @Composable {
        Icon(Icons.Default.Share, "share")
        Text(stringResource(Res.string.share))
    }
}
