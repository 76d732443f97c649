/*
 * Holds fixed composable content for the calendar page as values of a singleton object, so every
 * reference reuses one lambda instance. Four values are icon bodies that take no arguments. Two of
 * them draw Material vector icons and two draw painters from the generated shared resources. The
 * fifth value runs with a RowScope receiver and places a Pull category icon before a localized
 * text. None of them takes parameters or keeps state, so they can be read in any order. The
 * resource-backed ones must run inside composition, because painterResource and stringResource are
 * composable.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.CategoryIcon
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_add_results_24
import telmeto.shared.generated.resources.ic_add_schedule_24
import telmeto.shared.generated.resources.show_workout_categories

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCalendarPage {
    /** Location icon for showing session locations. */
    internal val `lambda-1`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = "Show session locations",
            )
        }

    /** Settings icon. */
    internal val `lambda-2`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = "settings",
            )
        }

    /** Label of the option for showing workout categories. */
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        {
            CategoryIcon(
                category = Category.Pull,
                modifier = Modifier.size(24.dp).padding(end = 8.dp),
                color = TrueColors.darkGreen,
            )
            Text(
                text = stringResource(resource = Res.string.show_workout_categories),
            )
        }

    /** Icon for scheduling a workout. */
    internal val `lambda-4`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(Res.drawable.ic_add_schedule_24),
                contentDescription = "Schedule workout",
            )
        }

    /** Icon for adding a workout with results. */
    internal val `lambda-5`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(Res.drawable.ic_add_results_24),
                contentDescription = "Add results workout",
            )
        }
}
