/*
 * Scrolls the calendar to the target year in calendar mode, then clears the programmatic-scroll
 * flag so the selected-year sync and the overview load stop waiting.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.MutableState

import com.kizitonwose.calendar.core.Year

internal suspend fun scrollToYearAndClearFlag(
    mode: YearOverviewMode,
    scrollToYear: suspend (Year) -> Unit,
    targetYear: Year,
    isProgrammaticScrollState: MutableState<Boolean>,
) {
    if (mode != YearOverviewMode.Calendar) {
        // Nothing to scroll outside calendar mode; just clear the flag.
        isProgrammaticScrollState.value = false
        return
    }

    try {
        scrollToYear(targetYear)
    } finally {
        // finally clears the flag even if the scroll throws or is cancelled.
        isProgrammaticScrollState.value = false
    }
}
