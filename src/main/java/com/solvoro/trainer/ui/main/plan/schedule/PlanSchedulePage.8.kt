package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.solvoro.trainer.model.utils.daysOfWeekSortedBy
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.ui.utils.localizedBySystem
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

// Day cell content of the plan calendar.
@Composable
private fun BoxScope.planCalendarDayContent(
    workouts: Map<LocalDate, List<Workout>>,
    today: LocalDate,
    exercisePrs: Map<LocalDate, ExercisePr>,
    forbiddenDates: HashSet<LocalDate>,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onForbiddenDateClick: (LocalDate) -> Unit,
    onDayOfWeekClick: (DayOfWeek) -> Unit,
    scheduledDays: MutableState<Map<LocalDate, ScheduledDay>>,
    day: CalendarDay,
) {
    // Null when the date has no scheduled entry. Reading value here makes the cell recompose when
    // the schedule state changes.
    val plannedDay = scheduledDays.value[day.date]
    // Dates with no workouts pass an empty list, never null.
    val dayWorkouts = workouts[day.date] ?: emptyList()
    ScheduleDayView(
        day.date,
        today,
        plannedDay,
        dayWorkouts,
        exercisePrs,
        forbiddenDates,
        forbiddenDaysOfWeek,
        onForbiddenDateClick,
        onDayOfWeekClick,
    )
}

// Month header content of the plan calendar.
@Composable
private fun ColumnScope.planCalendarMonthHeader(
    firstDayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit,
    @Suppress("UNUSED_PARAMETER") month: CalendarMonth
) {
    // Draw the days of week.
    WeekHeader(
        modifier = Modifier.padding(vertical = 8.dp),
        daysOfWeek = firstDayOfWeek.daysOfWeekSortedBy(),
        forbiddenDaysOfWeek = forbiddenDaysOfWeek,
        onDayOfWeekClick = onDayOfWeekClick,
    )
}

@Composable
private fun WeekHeader(
    modifier: Modifier = Modifier,
    daysOfWeek: List<DayOfWeek> = emptyList(),
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty list draws an empty row.
        for (dayOfWeek in daysOfWeek) {
            DayOfWeekView(
                dayOfWeek = dayOfWeek,
                forbiddenDaysOfWeek = forbiddenDaysOfWeek,
                onDayOfWeekClick = onDayOfWeekClick
            )
        }
    }
}

@Composable
private fun RowScope.DayOfWeekView(
    dayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit,
) {
    // Cached per key. remember compares keys with equals, so the lookup reruns only when the
    // passed set is not equal to the one seen last time.
    val isForbidden = remember(forbiddenDaysOfWeek) { forbiddenDaysOfWeek.contains(dayOfWeek) }
    // Modifier order matters: padding comes before clip and background so the 2dp gap stays
    // uncolored, and clickable follows clip so the touch ripple keeps the rounded shape.
    // weight(1f) splits the row width evenly, and aspectRatio(1.5f) sets height from that width,
    // e.g. 60dp wide gives 40dp tall.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(40))
            .background(MaterialTheme.colorScheme.surface)
            .weight(1f)
            .clickable { onDayOfWeekClick(dayOfWeek) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = dayOfWeek.localizedBySystem(),
            modifier = Modifier.padding(2.dp),
            textAlign = TextAlign.Center
        )
        // The forbidden icon fills the whole cell over the label, while the allowed icon is a 16dp
        // mark in the bottom-end corner.
        if (isForbidden) ForbiddenIcon(modifier = Modifier.fillMaxSize())
        else AllowedIcon(modifier = Modifier
            .align(Alignment.BottomEnd)
            .size(16.dp))
    }
}
