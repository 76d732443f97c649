/*
 * Keeps a month state in step with the calendar's scroll position by storing the first day of the
 * first visible month.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.kizitonwose.calendar.compose.CalendarState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.datetime.LocalDate

private suspend fun trackVisibleMonth(
    state: CalendarState,
    month: MutableState<LocalDate>,
) {
    // Equal consecutive values are dropped, and an empty visible list yields null, which is
    // filtered out; collect suspends until the coroutine is cancelled.
    snapshotFlow { state.layoutInfo.visibleMonthsInfo.firstOrNull() }
        .distinctUntilChanged()
        .filterNotNull()
        .collect {
            val yearMonth = it.month.yearMonth
            // The day is fixed to 1, so every position within one month stores the same date.
            month.value = LocalDate(yearMonth.year, yearMonth.month, 1)
        }
}
