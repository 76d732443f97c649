/*
 * Turns each calendar item emitted by a flow into a LocalDate for that item's month and hands it
 * to the onMonthChanged callback.
 */
package com.solvoro.trainer.ui.main.calendar

import com.kizitonwose.calendar.compose.CalendarItemInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate

internal class MonthChangeCollector(
   internal val onMonthChanged: (LocalDate) -> Unit
) : FlowCollector<CalendarItemInfo> {

   // Reports the first day of the month that became visible.
   override suspend fun emit(value: CalendarItemInfo) {
      val yearMonth = value.month.yearMonth
      // Day 1 exists in every month, so this date is always in range whatever month the item
      // holds.
      val date = LocalDate(yearMonth.year, yearMonth.month, 1)
      onMonthChanged.invoke(date)
   }
}
