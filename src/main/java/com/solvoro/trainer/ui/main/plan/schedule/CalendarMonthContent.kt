/*
 * Holds the week day, the excluded-day set and the selection callback so that a calendar can
 * invoke this object once per month with its column scope. Each call passes the captured values,
 * the month, the composer and the change flags to calendarMonthContent.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.kizitonwose.calendar.core.CalendarMonth
import kotlinx.datetime.DayOfWeek

class CalendarMonthContent(
    private val week: DayOfWeek,
    private val excludedPlanDays: HashSet<DayOfWeek>,
    private val onDaySelected: (DayOfWeek) -> Unit,
) : Function4<ColumnScope, CalendarMonth, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        month: CalendarMonth,
        composer: Composer,
        changed: Int,
    ) {
        calendarMonthContent(
            week = this.week,
            excludedPlanDays = this.excludedPlanDays,
            onDaySelected = this.onDaySelected,
            scope = scope,
            month = month,
            composer = composer,
            changed = changed,
        )
    }
}
