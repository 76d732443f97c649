/*
 * Captures calendar state, the selected date, display flags and a click callback, and exposes them
 * as a body that takes a Composer and change flags.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.runtime.Composer
import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState
import kotlinx.datetime.LocalDate

/**
 * Invokes the yearly calendar body with the captured arguments and the given composer.
 */
internal class YearlyCalendarContent(
    private val state: YearCalendarState?,
    private val yearState: YearState,
    private val date: LocalDate,
    private val showHeader: Boolean,
    private val showDays: Boolean,
    private val onDateClick: (LocalDate) -> Unit,
    private val composableIndex: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The caller's composer and changed flags go last and are passed to yearlyCalendarBody
        // without change.
        yearlyCalendarBody(
            state, yearState, date, showHeader, showDays, onDateClick, composableIndex, composer, changed,
        )
    }
}
