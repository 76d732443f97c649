/*
 * Delegates to the calendar view model to scroll to the given date.
 */
package com.solvoro.trainer.ui.main

import kotlinx.datetime.LocalDate

internal suspend fun MainViewModel.scrollCalendarToDate(
    selectedDate: LocalDate
) {
    calendarViewModel.scrollToDate(
        selectedDate,
    )
}
