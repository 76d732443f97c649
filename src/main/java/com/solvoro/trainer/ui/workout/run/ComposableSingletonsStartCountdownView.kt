package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.utils.PreviewHelper
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.skip

/**
 * Draws Countdown from PreviewHelper.getRunModel() rather than a model passed in.
 */
internal val lambda818053118: @Composable () -> Unit = {
    Countdown(runModel = PreviewHelper.getRunModel(), modifier = Modifier.fillMaxWidth())
}

/**
 * The icon reuses the skip string as its description, so assistive tools announce the same word
 * the label shows; 8dp separates them in the row.
 */
internal val lambda394421819: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.skip),
        modifier = Modifier.padding(end = 8.dp),
        style = MaterialTheme.typography.titleLarge
    )
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(Res.string.skip),
        modifier = Modifier.Companion.size(48.dp)
    )
}
