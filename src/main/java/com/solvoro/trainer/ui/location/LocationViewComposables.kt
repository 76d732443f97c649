/*
 * Supplies shared composable lambdas for location views: a small tinted workout-spot icon and a
 * permission warning row. Both load drawables or strings through the generated resource accessor
 * Res, so they can only run inside composition.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.permission_required

/**
 * Reusable composable content lambdas for LocationView rendering.
 */
object LocationViewComposables {

    /**
     * The icon is fixed at 16dp and tinted with the theme's primary colour, so it follows
     * colour-scheme changes.
     */
    val workoutSpotIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_workout_spot),
            contentDescription = "Workout Spot",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Lays out a warning icon, the localized text and a second warning icon, in that order. The
     * 8dp padding on each side of the text keeps it off both icons. The icon descriptions stay
     * hard-coded English.
     */
    val permissionWarningContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Warning, contentDescription = "permission is not enabled")
        Text(
            text = stringResource(Res.string.permission_required),
            modifier = Modifier.padding(start = 8.dp, end = 8.dp)
        )
        Icon(Icons.Default.Warning, contentDescription = "permission is not enabled")
    }

}
