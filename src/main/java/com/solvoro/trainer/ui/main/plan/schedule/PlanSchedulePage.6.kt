package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanScheduler
import com.solvoro.trainer.test_helper.TestDataProvider
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

private fun exclusionButtonsLambda2(state: MutableState<Boolean>): Boolean {
    val value = state.value
    return value
}

private fun exclusionButtonsLambda3(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// region Previews
@Composable
fun PlanScheduleCalendarPreview() {
    // Remembered so the preview keeps one date across recompositions, even past midnight.
    val today = remember { DateTimeUtils.today() }
    val schedule = remember {
        TestDataProvider.plan.content.schedule
    }
    val workoutMap = remember {
        TestDataProvider.workoutsMap
    }
    val selected = remember { hashSetOf(DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.SATURDAY) }
    val excludedDates = HashSet<LocalDate>()
    // Computed once at first composition from today and the selected days, with an empty
    // excluded-date set, so later changes to either set do not reach the schedule.
    val scheduled = remember { PlanScheduler(schedule).calculateSchedule(today, selected, HashSet()) }

    // The no-op callbacks are remembered so each keeps one instance across recompositions.
    PlanCalendar(
        today,
        workoutMap,
        DayOfWeek.MONDAY,
        selected,
        excludedDates,
        scheduled,
        mapOf(),
        remember { { _ -> } },
        remember { { _ -> } },
        remember { { _ -> } },
        false,
        remember { {} }
    )
}
// endregion
