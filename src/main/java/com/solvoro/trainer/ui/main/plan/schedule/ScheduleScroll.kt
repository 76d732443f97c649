package com.solvoro.trainer.ui.main.plan.schedule

import com.kizitonwose.calendar.compose.CalendarState
import kotlinx.datetime.YearMonth

/**
 * Suspends until the animation ends, so call it from a coroutine scope.
 */
suspend fun scrollToMonth(state: CalendarState, month: YearMonth) {
    // Animated scroll of the calendar to the given month (e.g. back to today's month)
    state.animateScrollToMonth(month)
}
