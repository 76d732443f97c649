/*
 * Describes a span between two date-times with both ends inclusive and tests whether periods,
 * instants, dates or date-times fall inside it. Factory methods build spans from the current date
 * or from a given date and use DateTimeUtils for day, month and year boundaries. Dates passed to
 * the secondary constructor are widened from the beginning of the first day to the end of the
 * last.
 */
package com.solvoro.trainer.model.utils

import com.solvoro.trainer.model.utils.DateTimeUtils.dayBeginning
import com.solvoro.trainer.model.utils.DateTimeUtils.dayEnd
import com.solvoro.trainer.model.utils.DateTimeUtils.getDayBeginning
import com.solvoro.trainer.model.utils.DateTimeUtils.getDayEnd
import com.solvoro.trainer.model.utils.DateTimeUtils.getMonth
import com.solvoro.trainer.model.utils.DateTimeUtils.getMonthBeginning
import com.solvoro.trainer.model.utils.DateTimeUtils.getMonthEnd
import com.solvoro.trainer.model.utils.DateTimeUtils.getYearBeginning
import com.solvoro.trainer.model.utils.DateTimeUtils.getYearEnd
import com.solvoro.trainer.model.utils.DateTimeUtils.now
import com.solvoro.trainer.model.utils.DateTimeUtils.shortStr
import com.solvoro.trainer.model.utils.DateTimeUtils.toLocalDt
import com.solvoro.trainer.model.utils.DateTimeUtils.today
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.minus

data class TimePeriod(val start: LocalDateTime, val end: LocalDateTime) {
    companion object {
        fun lastDays(count: Int): TimePeriod {
            val endDate = today()
            val from = endDate.minus(count, DateTimeUnit.DAY)
            return TimePeriod(from, endDate)
        }

        fun currentMonth(): TimePeriod {
            return getMonth(today())
        }

        fun lastMonths(count: Int): TimePeriod {
            val endDate = today()
            val endDateTime = getDayEnd(endDate)
            // Subtracting months keeps the day of month where it can, so March 31 minus one month
            // gives the last day of February. The start is taken at that day's beginning and the
            // end at today's end, so both boundary days are fully covered.
            val startDate = endDate.minus(count, DateTimeUnit.MONTH)
            val startDateTime = getDayBeginning(startDate)
            return TimePeriod(startDateTime, endDateTime)
        }

        /**
         * Starts at the beginning of the month one year before now and ends at getMonthEnd of the
         * current moment, so the span takes in whole calendar months at both ends.
         */
        fun lastYear(): TimePeriod {
            val current = now()
            val endDate = getMonthEnd(current)
            val startDate = getDayBeginning(getMonthBeginning(current.date
                .minus(1, DateTimeUnit.YEAR)))
            return TimePeriod(startDate, endDate)
        }

        fun yearOf(date: LocalDate): TimePeriod {
            val yearStart = getYearBeginning(date)
            val yearEnd = getYearEnd(date)
            return TimePeriod(yearStart, yearEnd)
        }
    }

    constructor(start: LocalDate, end: LocalDate): this(start.dayBeginning(), end.dayEnd())

    fun shortString(): String {
        return shortStr(start) + " - " + shortStr(end)
    }

    /**
     * True when the other period lies wholly inside this one; equal bounds count as inside.
     */
    fun contains(period: TimePeriod): Boolean {
        return start <= period.start && end >= period.end
    }

    fun contains(time: Instant): Boolean {
        return contains(time.toLocalDt())
    }

    /**
     * Compares calendar dates only, so a date counts even if the span covers just part of that
     * day.
     */
    fun contains(date: LocalDate): Boolean {
        return (start.date..end.date).contains(date)
    }

    fun contains(time: LocalDateTime): Boolean {
        return time in start..end
    }
}
