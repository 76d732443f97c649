package com.solvoro.trainer.ui.workout.action

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_settings
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ic_start_24
import telmeto.shared.generated.resources.workout_in_progress_info
import telmeto.shared.generated.resources.workout_in_progress_title
import telmeto.shared.generated.resources.yes

/**
 * Description comes from a string resource, so screen readers get a localized label.
 */
internal val startButtonSettingsIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Default.Settings, contentDescription = stringResource(Res.string.action_settings)
    )
}

/**
 * Bold title and plain body below are separate slots for the in-progress prompt.
 */
internal val startButtonInProgressTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.workout_in_progress_title),
        fontWeight = FontWeight.Bold,
    )
}

internal val startButtonInProgressInfoLambda: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.workout_in_progress_info))
}

/**
 * Label comes first, so the 8dp start padding separates the icon from the text. Both use the error
 * colour.
 */
internal val startButtonContinueLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.yes), color = MaterialTheme.colorScheme.error)
    Icon(
        painterResource(Res.drawable.ic_start_24),
        contentDescription = "continue current workout",
        modifier = Modifier.padding(start = 8.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * Default colour, so only the continue option carries the error tint.
 */
internal val startButtonCancelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
}
