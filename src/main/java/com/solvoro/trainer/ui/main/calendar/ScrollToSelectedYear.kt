package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.kizitonwose.calendar.core.Year
import com.kizitonwose.calendar.core.yearsUntil

/**
 * Scrolls [headerState] so the [selectedYear] header is centered, based on its distance from
 * [startYear].
 */
internal suspend fun scrollToSelectedYear(
    startYear: Year,
    headerState: LazyListState,
    selectedYear: MutableState<Year>,
) {
    // Index of the selected year in a list starting at startYear; three years later gives 3. Read
    // once per call.
    val years =
        startYear.yearsUntil(selectedYear.value)
    headerState.animateScrollAndCenterItem(years)
}
