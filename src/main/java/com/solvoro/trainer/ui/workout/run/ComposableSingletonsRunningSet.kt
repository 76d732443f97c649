/*
 * Provides label content for a save-all-results control that lays out its children in a Row.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.save_all_results

/**
 * Allows two lines, so a long label wraps once and is then clipped.
 */
internal val saveAllResultsText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.save_all_results),
        maxLines = 2,
        style = MaterialTheme.typography.labelSmall
    )
}
