package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ok

// Shared button labels for the results filter dialog.
object `ComposableSingletons$ResultsFilterKt` {

    /**
     * Confirm button label, read from the shared string resources so it appears in the current
     * language.
     */
    internal val `lambda$-735022445`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }

    /**
     * Dismiss button label, from the same string resources as the confirm label.
     */
    internal val `lambda$-308467947`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
}
