package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.calendar.calendarDayShape
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.ElementMainCategory
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

// One day cell of the plan schedule: shows the planned workout, the current schedule and a
// forbidden-day marker; tapping the cell opens the day menu.
@Composable
fun ScheduleDayView(
    day: LocalDate,
    startDate: LocalDate,
    dayState: ScheduledDay?,
    currentSchedule: List<ScheduleItem>,
    workouts: Map<String, Workout>,
    forbiddenDaysOfWeek: Set<DayOfWeek>,
    forbiddenDays: Set<LocalDate>,
    onMadeStartDate: (LocalDate) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
) {
    val isForbiddenDay =
        remember(forbiddenDays) {
            forbiddenDays.contains(day)
        }

    // Covers both the weekly rule and the single date; the menu only receives isForbiddenDay, the
    // date-specific part.
    val isForbidden =
        remember(forbiddenDays, forbiddenDaysOfWeek) {
            forbiddenDaysOfWeek.contains(day.dayOfWeek) || isForbiddenDay
        }

    val today = DateTimeUtils.today()

    val textColor =
        when {
            // A scheduled day wins over today, because its number sits on the secondary overlay
            // below and needs the matching onSecondary color.
            dayState != null -> MaterialTheme.colorScheme.onSecondary
            day == today -> MaterialTheme.colorScheme.onPrimary
            else -> MaterialTheme.colorScheme.onSurface
        }

    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier =
            Modifier
                .aspectRatio(1f)
                .clip(shape = calendarDayShape)
                .padding(2.dp)
                .clickable(onClick = { expanded = true }),
        contentAlignment = Alignment.Center,
    ) {
        // Stays null when the day has no plan entry, no workout id, or an id missing from
        // workouts; then no image or overlay is drawn.
        val workout = remember(dayState, workouts) { dayState?.day?.workout?.let { workouts[it] } }
        if (workout != null) {
            ElementMainCategory(
                element = workout,
                modifier = Modifier.fillMaxSize(),
            )
            // Half-transparent secondary layer over the workout image so the day number on top
            // stays readable.
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f),
                    ).fillMaxSize(),
            )
        }
        Text(
            text = day.day.toString(),
            color = textColor,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.semantics { this.contentDescription = day.toString() },
        )
        val dataService = remember { ClientCachingDataService }
        CurrentScheduleRow(
            scope = this,
            list = currentSchedule,
            dataService = dataService,
        )
        // Drawn after the number and schedule row so the marker covers them.
        if (isForbidden) {
            ForbiddenIcon(modifier = Modifier.fillMaxSize())
        }
        // Keyed on workout, so an open info dialog closes when the day's workout changes.
        var showWorkout by remember(workout) { mutableStateOf<Workout?>(null) }

        showWorkout?.let { workout ->
            ElementInfoDialog(
                info = workout,
                onDismissRequest = { showWorkout = null },
            )
        }

        // Opened by tapping the cell; the menu can also close itself through showMenu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            ScheduleDayViewMenu(
                workout = workout,
                currentSchedule = currentSchedule,
                dataService = dataService,
                showWorkout = { showWorkout = it },
                day = day,
                startDate = startDate,
                onMadeStartDate = onMadeStartDate,
                onDaySelected = onDaySelected,
                showMenu = { expanded = it },
                isForbiddenDay = isForbiddenDay,
                scope = this,
            )
        }
    }
}
