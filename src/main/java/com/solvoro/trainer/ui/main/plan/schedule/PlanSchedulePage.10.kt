package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.already_scheduled_workout

@Composable
private fun CurrentScheduleMenus(
    list: List<ScheduleItem>,
    service: DataService,
    onWorkoutSelected: (Workout) -> Unit,
) {
    // Each schedule entry gets its own menu row, and an empty list adds nothing to the menu.
    list.forEach {
        // Keyed on the item, so the lookup reruns only when that entry changes. If the lookup
        // returns null, the row still appears, built from Workout.emptyWorkout(-1L), and a click
        // passes that placeholder on.
        val workout = remember(it) { service.getWorkoutByLocalId(it.workoutId) ?: Workout.emptyWorkout(-1L) }
        DropdownMenuItem(
            text = {
                Column {
                    // The colon is appended after the localized string, so the string resource
                    // itself holds no colon.
                    Text(
                        stringResource(Res.string.already_scheduled_workout) + ":",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(workout.displayName())
                }
            },
            leadingIcon = {
                CompositeElementImage(
                    workout,
                    Modifier.size(40.dp).padding(end = 4.dp).clip(RoundedCornerShape(4.dp)),
                    2
                )

            },
            onClick = { onWorkoutSelected(workout) },
        )
    }
}

/**
 * Tinted with the theme's error color, unlike AllowedIcon's fixed green.
 */
@Composable
private fun ForbiddenIcon(modifier: Modifier = Modifier) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "forbidden",
        modifier = modifier,
        tint = MaterialTheme.colorScheme.error
    )
}

@Composable
private fun AllowedIcon(modifier: Modifier = Modifier) {
    Icon(
        imageVector = Icons.Default.Done,
        contentDescription = "allowed",
        modifier = modifier,
        tint = TrueColors.green
    )

}
