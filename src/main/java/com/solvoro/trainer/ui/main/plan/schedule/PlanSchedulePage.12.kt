package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.workout.elements.WorkoutView
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.week

@Composable
fun WeekTitleIfNeeded(
    days: List<ScheduledDay>,
    firstDayOfWeek: DayOfWeek,
    dayIndex: Int,
) {
    // Undated days never get a week title.
    val currentDateString = days[dayIndex].date ?: return
    val numDaysInWeek = DayOfWeek.entries.size
    // NB: returns null if there are no workouts scheduled for this plan
    val planStartDateOrNull = remember(days) {
        days.firstOrNull { it.date != null }?.date?.let { date ->
            // walk back, at most a week, to the first day of the week
            var d = date
            var n = numDaysInWeek
            // The `--n > 0` check caps the walk at six steps back, so a first-day-of-week match is
            // always found within one week. For example, a Wednesday start with Monday as the
            // first day steps back twice.
            while (d.dayOfWeek != firstDayOfWeek && --n > 0) {
                d = d.minus(1, DateTimeUnit.DAY)
            }
            d
        }
    } ?: return
    val planStartDate = planStartDateOrNull
    // This is the offset of the nearest earlier dated day, skipping days with no date. When no
    // earlier dated day exists, the fallback date is used instead.
    val currentEpochDays = days.findFirstReversed(dayIndex - 1) { it.date != null }.let { previousDay ->
        val prevDateString = previousDay?.date ?: DateTimeUtils.epoch().date
        prevDateString.toEpochDays() - planStartDate.toEpochDays()
    }
    // With plan start at epoch day 100, a previous offset of 6 gives week 1, and a current day at
    // 107 gives candidate week 2, so the title is shown.
    val currentWeekNumber = 1 + (currentEpochDays / numDaysInWeek)
    val candidateWeekNumber = 1 + ((currentDateString.toEpochDays() - planStartDate.toEpochDays()) / numDaysInWeek)
    // The title appears only where the week number changes from the previous dated day, giving one
    // header per week.
    if (candidateWeekNumber == currentWeekNumber) return
    val weekTitle = "${stringResource(Res.string.week)} $candidateWeekNumber"
    Text(
        modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 2.dp)
            .fillMaxWidth(),
        text = weekTitle,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.secondary
    )
}

fun <T> List<T>.findFirstReversed(startIndex: Int, predicate: (T) -> Boolean): T? {
    // A start index of -1, passed for the first day, returns null.
    if (startIndex < 0 || startIndex >= size) return null
    for (i in subList(0, startIndex + 1).asReversed()) {
        if (predicate(i)) return i
    }
    return null
}

@Composable
fun ScheduledDayView(
    scheduledDay: ScheduledDay,
    workout: Workout,
    modifier: Modifier,
    navigator: IWorkoutNavigator,
    completionDate: LocalDate?,
    enabled: Boolean,
    onDaySelected: (PlanDay) -> Unit,
) {
    WorkoutView(
        workout = workout, modifier = modifier,
        name = workout.name.value, description = workout.description.value,
        navigator = navigator
    ) {
        // Remembering the lambda keeps its identity stable across recompositions while its inputs
        // are unchanged.
        val onClick = remember(onDaySelected, scheduledDay) { {
            onDaySelected(scheduledDay.day)
        } }
        WorkoutDayLabel(
            day = scheduledDay, enabled = enabled,
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = 4.dp),
            onDaySelected = onClick,
        )
        if (completionDate != null) {
            DoneChip(completionDate)
        }
    }
}

@Composable
private fun WorkoutDayLabel(
    day: ScheduledDay,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onDaySelected: () -> Unit,
) {
    SmallChip(
        modifier = modifier.clickable(onClick = onDaySelected),
        content = { WorkoutDayLabelContent(scheduledDay = day, enabled = enabled) }
    )
}
