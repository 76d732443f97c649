package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.minusMonths
import com.kizitonwose.calendar.core.now
import com.kizitonwose.calendar.core.plusMonths
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout

import kotlinx.coroutines.launch
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth

// Schedule card with its title and a horizontally paged calendar.
@Composable
private fun PlanCalendar(
    startDate: LocalDate?,
    workouts: Map<String, Workout>,
    firstDayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    forbiddenDays: HashSet<LocalDate>,
    appliedSchedule: List<ScheduledDay>,
    currentSchedule: Map<LocalDate, List<ScheduleItem>>,
    onStartDateSelected: (LocalDate) -> Unit,
    onDayOfWeekSelected: (DayOfWeek) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
    ignoreSchedule: Boolean,
    toggleIgnoreSchedule: () -> Unit,
) {
    // Remembered once, so the paging range and first page stay on the month of first composition
    // even if the month changes while the screen is shown.
    val currentMonth = remember { YearMonth.now() }
    // The calendar can be paged 500 months back and forth from the current month.
    val startMonth = remember { currentMonth.minusMonths(500) }
    val endMonth = remember { currentMonth.plusMonths(500) }

    val state = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth,
        firstDayOfWeek = firstDayOfWeek,
        outDateStyle = OutDateStyle.EndOfGrid,
    )

    val scope = rememberCoroutineScope()
    // Holds today's date until the first visible month is collected. After that it is always the
    // first day of the visible month.
    val monthState = remember {
        mutableStateOf(DateTimeUtils.today())
    }
    // Keyed on appliedSchedule, so a new schedule starts from an empty map, and days show no
    // applied entries until the effect below fills it in.
    val dayToScheduleState = remember(appliedSchedule) {
        mutableStateOf<Map<LocalDate, ScheduledDay>>(emptyMap())
    }
    // Runs again whenever the calendar state or the applied schedule changes, rebuilding the date
    // lookup from the new list.
    LaunchedEffect(state, appliedSchedule) {
        scope.launch {
            // Keep the title's month in step with the visible calendar page.
            snapshotFlow { state.firstVisibleMonth.yearMonth }
                .collect { visibleMonth ->
                    monthState.value = LocalDate(visibleMonth.year, visibleMonth.month, 1)
                }
        }
        // Entries without a date are dropped, and if two entries share a date, associateBy keeps
        // the last one.
        val dayToWorkoutAppliedMap = appliedSchedule
            .filter{ it.date != null }
            .associateBy { it.date!! }
        dayToScheduleState.setDayToSchedule(dayToWorkoutAppliedMap)
    }
    Card(
        modifier = Modifier
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        ),
    ) {
        Column(
            modifier = Modifier.padding(bottom = 4.dp)
        ) {
            ScheduleCalendarTitle(
                ignoreSchedule = ignoreSchedule,
                date = monthState.value,
                modifier = Modifier.fillMaxWidth(),
                calendarState = state,
                toggleIgnoreSchedule
            )

            // Each day gets the state holder rather than the map, so days redraw when the effect
            // replaces its value.
            HorizontalCalendar(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                dayContent = { day ->
                    PlanCalendarDay(
                        currentSchedule = currentSchedule,
                        startDate = startDate,
                        workouts = workouts,
                        forbiddenDaysOfWeek = forbiddenDaysOfWeek,
                        forbiddenDays = forbiddenDays,
                        onStartDateSelected = onStartDateSelected,
                        onDaySelected = onDaySelected,
                        dayToScheduleState = dayToScheduleState,
                        day = day
                    )
                },
                monthHeader = {
                    dayOfWeekHeader(firstDayOfWeek, forbiddenDaysOfWeek, onDayOfWeekSelected = onDayOfWeekSelected)
                }
            )
        }
    }
}

/**
 * Replaces the whole map, so readers see each update as one new value.
 */
private fun MutableState<Map<LocalDate, ScheduledDay>>.setDayToSchedule(map: Map<LocalDate, ScheduledDay>) {
    this.value = map
}
