/*
 * Waits for any programmatic or user scroll of the year calendar to finish, then loads the
 * selected year's state from the view model into yearState. isLoadingState stays true while the
 * load runs.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState
import com.kizitonwose.calendar.core.Year
import com.solvoro.trainer.model.utils.TimePeriod

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate

internal suspend fun loadYearOverview(
    state: YearCalendarState,
    model: CalendarViewModel,
    isProgrammaticScrollState: MutableState<Boolean>,
    isLoadingState: MutableState<Boolean>,
    selectedYearState: MutableState<Year>,
    yearState: MutableState<YearState?>,
) {
    // Wait until a programmatic scroll has finished.
    if (isProgrammaticScrollState.value) {
        // snapshotFlow re-reads the flag on each snapshot change, and first() resumes once it
        // reads false.
        snapshotFlow { isProgrammaticScrollState.value }
            .filter { !it }
            .first()
    }
    // Wait until a user scroll has finished.
    if (state.isScrollInProgress) {
        snapshotFlow { state.isScrollInProgress }
            .filter { !it }
            .first()
    }
    isLoadingState.value = true
    // Builds the period from January 1 of the selected year.
    val period = TimePeriod.yearOf(LocalDate(selectedYearState.value.value, 1, 1))
    yearState.value = model.getYearState(period)
    isLoadingState.value = false
}
