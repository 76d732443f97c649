/*
 * Binds one date to a click callback, so invoking it reports that date.
 */
package com.solvoro.trainer.ui.main.calendar

import kotlinx.datetime.LocalDate

internal class DateSelectLambda(
    private val onDateClick: (LocalDate) -> Unit,
    private val date: LocalDate,
) : () -> Unit {
    override fun invoke() {
        onDateClick(date)
    }
}
