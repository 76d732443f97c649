package com.solvoro.trainer.ui.main.calendar

import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState
import com.kizitonwose.calendar.core.Year
import com.kizitonwose.calendar.core.minusYears
import com.kizitonwose.calendar.core.plusYears
import com.kizitonwose.calendar.core.yearsUntil

import kotlin.math.abs

internal suspend fun scrollToYearInCalendar(
    mode: YearOverviewMode,
    state: YearCalendarState,
    year: Year,
) {
    if (mode != YearOverviewMode.Calendar) return

    val firstVisible = state.firstVisibleYear
    // Distance in whole years, regardless of direction.
    val distance = abs(firstVisible.year.yearsUntil(year))

    if (distance <= 8) {
        // Close enough to animate to the target year directly.
        state.animateScrollToYear(year)
    } else {
        // Jump to a near year first, then animate to the target year.
        val nearYear = when {
            // For example, first visible year 2000 and target 2030 jump to 2025, then animate the
            // last 5 years.
            year > firstVisible.year -> year.minusYears(5)
            else -> year.plusYears(5)
        }

        state.scrollToYear(nearYear)
        state.animateScrollToYear(year)
    }
}
