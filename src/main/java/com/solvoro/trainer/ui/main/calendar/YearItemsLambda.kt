/*
 * Holds a year range, a click callback and display flags, and on each invocation hands them with
 * the given list scope to yearlyItems.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.lazy.LazyListScope
import com.kizitonwose.calendar.core.Year
import kotlinx.datetime.LocalDate

/**
 * Adds the year items to a [LazyListScope] using the captured year range and callbacks.
 */
internal class YearItemsLambda(
    private val startYear: Year,
    private val selectedYear: Year,
    private val endYear: Year,
    private val onDateClick: (LocalDate) -> Unit,
    private val showHeader: Boolean,
    private val showDays: Boolean,
    private val composableIndex: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Every call adds the items again from the same captured values, since this class keeps no
        // state beyond its constructor arguments.
        yearlyItems(
            startYear, selectedYear, endYear, onDateClick, showHeader, showDays, composableIndex, scope,
        )
    }
}
