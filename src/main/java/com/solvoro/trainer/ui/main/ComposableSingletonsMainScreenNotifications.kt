/*
 * Holds fixed composable lambdas that fill slots on the main screen: the finish-workout dialog's
 * title, confirm text and icon, the stop and cancel button labels, and a not-registered card. Each
 * is a top-level val, so each lambda is created once and the same instance is passed wherever it
 * is used. Labels and the person image are read from generated resources when the lambda is
 * composed. The lambdas typed with ColumnScope or RowScope receivers can only be invoked from
 * slots that supply that scope, such as card or button content.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.finish_workout
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.not_registered
import telmeto.shared.generated.resources.stop
import telmeto.shared.generated.resources.stop_workout_confirm

internal val finishWorkoutTitle: (@Composable () -> Unit) = @Composable {
    Text(text = stringResource(Res.string.finish_workout))
}

internal val stopWorkoutConfirmText: (@Composable () -> Unit) = @Composable {
    Text(text = stringResource(Res.string.stop_workout_confirm))
}

/**
 * Needs a ColumnScope receiver, so it fits a Column-based slot such as a card body; the inner Row
 * centres the image and the bold error-coloured label vertically.
 */
internal val notRegisteredCardContent: (@Composable ColumnScope.() -> Unit) = @Composable {
    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
        // The content description is a fixed English literal rather than a string resource, so it
        // is not localised.
        Image(painter = painterResource(Res.drawable.ic_person_24), contentDescription = "Register", modifier = Modifier.padding(start = 8.dp))

        Text(text = stringResource(Res.string.not_registered), modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
    }
}

internal val stopButtonContent: @Composable RowScope.() -> Unit = @Composable {
    // A null description leaves the icon unannounced to accessibility services, and the Text
    // beside it carries the label; 6dp end padding separates the two.
    Icon(imageVector = Icons.Default.Stop, contentDescription = null, modifier = Modifier.padding(end = 6.dp))
    Text(text = stringResource(Res.string.stop), style = MaterialTheme.typography.labelLarge)
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(Res.string.cancel))
}

internal val finishWorkoutIcon: (@Composable () -> Unit) = @Composable {
    // The positional arguments after the description are the modifier and tint, so the icon is
    // 48dp and drawn in the theme's error colour.
    Icon(imageVector = Icons.Default.Stop, contentDescription = stringResource(Res.string.finish_workout), Modifier.size(48.dp), MaterialTheme.colorScheme.error)
}
