package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.CategoryIcon
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.enable_day
import telmeto.shared.generated.resources.disable_day
import telmeto.shared.generated.resources.move_to_this_day

private fun openMenu(state: MutableState<Boolean>) 
{
    setDropdownOpen(state, true)
}

/**
 * Dropdown menu on a single day
 */
@Composable
private fun ColumnScope.DayMenuContent(
    exercise: Workout?,
    existingWorkouts: List<ScheduleItem>,
    dataService: ClientCachingDataService,
    pickedWorkout: MutableState<Workout?>,
    date: LocalDate,
    minDate: LocalDate,
    onDatePicked: (LocalDate) -> Unit,
    onDatePickedAlt: (LocalDate) -> Unit,
    isDropdownOpen: MutableState<Boolean>,
    enabled: Boolean,
) {

    // With no current exercise, the menu begins with the scheduled workouts.
    if (exercise != null) {
        DropdownMenuItem(
            text = { Text(exercise.displayName()) },
            onClick = { selectWorkout(pickedWorkout, exercise, isDropdownOpen) },
            leadingIcon = {
                CompositeElementImage(
                    exercise,
                    Modifier
                        .size(40.dp)
                        .padding(end = 4.dp)
                        .clip(shape = RoundedCornerShape(4.dp)),
                    2
                )
            }
        )
    }
    CurrentScheduleMenus(existingWorkouts, dataService, { selectWorkout(pickedWorkout, it, isDropdownOpen) })

    // No "move to this day" entry on minDate itself.
    if (date != minDate) {
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.move_to_this_day)) },
            onClick = { setDropdownOpen(isDropdownOpen, false); onDatePicked(date) },
            leadingIcon = { Icon(Icons.Filled.Done, contentDescription = null, tint = TrueColors.red) }
        )
    }

    // enabled decides the label and icon only. Both states call onDatePickedAlt with the same
    // date, after closing the menu.
    DropdownMenuItem(
        text = {
            Text(
                if (enabled) stringResource(Res.string.enable_day) else stringResource(
                    Res.string.disable_day
                )
            )
        },
        onClick = { setDropdownOpen(isDropdownOpen, false); onDatePickedAlt(date) },
        leadingIcon = { if (enabled) {AllowedIcon()} else {ForbiddenIcon()}}
    )
}

private fun selectWorkout(
    pickedWorkout: MutableState<Workout?>,
    workout: Workout,
    isDropdownOpen: MutableState<Boolean>,
) {
    // The menu closes before the picked workout is set. Every workout entry in this menu,
    // including those from CurrentScheduleMenus, goes through here.
    setDropdownOpen(isDropdownOpen, false)
    pickedWorkout.value = workout
}

@Composable
private fun BoxScope.CurrentScheduleRow(
    existingWorkouts: List<ScheduleItem>,
    dataService: DataService
) {

    // With no schedule items, no row is drawn at all.
    if (existingWorkouts.isNotEmpty()) {
        Row(
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            existingWorkouts.forEach { w ->
                val workout =
                    remember(w) { dataService.getWorkoutByLocalId(w.workoutId) ?: Workout.emptyWorkout(-1L) }
                CategoryIcon(
                    category = workout.mainCategory ?: Category.FullBody,
                    modifier = Modifier.padding(1.dp),
                    iconColor = TrueColors.darkBlue,
                )
            }
        }
    }
}
