/*
 * Keeps selectedYearState following the calendar's first visible year while the user scrolls, and
 * ignores changes made during a programmatic scroll.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState
import com.kizitonwose.calendar.core.Year

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun syncSelectedYear(
    state: YearCalendarState,
    isProgrammaticScrollState: MutableState<Boolean>,
    selectedYearState: MutableState<Year>,
) {
    // distinctUntilChanged drops repeated years, so each new first visible year is checked once;
    // collect runs until the coroutine is cancelled.
    snapshotFlow { state.firstVisibleYear.year }
        .distinctUntilChanged()
        .collect { year ->
            if (!isProgrammaticScrollState.value &&
                selectedYearState.value != year
            ) {
                selectedYearState.value = year
            }
        }
}
