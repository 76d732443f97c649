/*
 * Parses, formats and converts dates and times with kotlinx-datetime and kotlin.time, including
 * compact numeric labels, epoch milliseconds, differences, month and day boundaries, and display
 * strings. Two time bases sit side by side: the system default zone (now, millisOfLocalTz,
 * dateFromMillis, toLocalDt) and UTC (the labels, millisOfUtc, utcDateTimeFromMillis), and passing
 * a value from one base into a function of the other shifts it by the zone offset. Date-only
 * conversions go through noon from getDayMiddle, so the resulting instant stays on the same
 * calendar date when read back in any zone less than twelve hours from the one used. Month helpers
 * chain through getMonthBeginning, getMonthEnd, getDayBeginning and getDayEnd, and getDays walks
 * the result one day at a time. The top-level functions order weekdays for a week starting on
 * Sunday or Monday.
 */
package com.solvoro.trainer.model.utils

import kotlin.math.abs
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Holds no state, so each call reads the clock or the system zone afresh.
 */
object DateTimeUtils {

    /**
     * Gives null both for null input and for any text LocalDate.parse rejects, such as a day that
     * does not exist in its month, so callers cannot tell the two cases apart.
     */
    fun parseDate(date: String?): LocalDate? = try {
        date?.let { LocalDate.parse(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * toString gives the ISO form that parseDate reads back.
     */
    fun serializeDate(date: LocalDate?): String? = date?.toString()

    /**
     * Built from today in the system zone, not in UTC.
     */
    fun minimalDateOfBirth(): LocalDate = today().minus(16, DateTimeUnit.YEAR)

    fun today(): LocalDate = now().date

    /**
     * Local wall-clock time, unlike nowUtcDateTime, which reads the same instant in UTC.
     */
    fun now(): LocalDateTime =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    /**
     * Uses the UTC clock, so the label can differ from local time by the zone offset.
     */
    fun dateTimeLabel(): String =
        dateTimeLabel(nowUtcDateTime())

    fun dateTimeLabel(instant: Instant): String =
        dateTimeLabel(instant.utcLocal())

    /**
     * Gives twelve digits in the form yyMMddHHmmss: year 2007 keeps only "07", and 9:05:02 adds
     * "090502".
     */
    fun dateTimeLabel(dateTime: LocalDateTime): String =
        pad2(dateTime.year % 100) +
            pad2(dateTime.month.number) +
            pad2(dateTime.day) +
            timeLabel(dateTime.time)

    fun dateLabel(): String =
        dateLabel(nowUtc())

    fun dateLabel(date: Instant): String =
        dateLabel(date.utcLocal().date)

    /**
     * Keeps the full year unpadded, so a four-digit year gives eight digits, unlike the two-digit
     * year of dateTimeLabel.
     */
    fun dateLabel(date: LocalDate): String =
        "${date.year}${pad2(date.month.number)}${pad2(date.day)}"

    fun timeLabel(dateTime: Instant): String =
        timeLabel(dateTime.utcLocal().time)

    /**
     * Drops fractions of a second.
     */
    fun timeLabel(time: LocalTime): String =
        pad2(time.hour) + pad2(time.minute) + pad2(time.second)

    // ── Raw time ─────────────────────────────────────────────────────────────
    fun nowUtcDateTime(): LocalDateTime =
        Clock.System.now().toLocalDateTime(TimeZone.UTC)

    /**
     * An Instant carries no zone, so only its readers (utcLocal, toLocalDt) pick one.
     */
    fun nowUtc(): Instant =
        Clock.System.now()

    fun nowMillis(): Long =
        nowUtc().toEpochMilliseconds()

    /**
     * Positive when time lies in the past, and read in the system zone through millisFromNow.
     */
    fun secondsPassedFrom(time: LocalDateTime): Long =
        millisFromNow(time) / MinutesSeconds.MillisInSecond

    fun secondsPassedFrom(time: Instant): Long =
        millisFromNow(time) / MinutesSeconds.MillisInSecond

    /**
     * Order of arguments does not matter: the absolute difference is taken first, then truncated,
     * so 1 999 ms gives 1.
     */
    fun secondsDelta(t1: LocalDateTime, t2: LocalDateTime): Long =
        millisDelta(t1, t2) / MinutesSeconds.MillisInSecond

    fun secondsDelta(t1: Instant, t2: Instant): Long =
        millisDelta(t1, t2) / MinutesSeconds.MillisInSecond

    fun millisDelta(t1: LocalDateTime, t2: LocalDateTime): Long =
        abs(millisDifference(t1, t2))

    fun millisDelta(t1: Instant, t2: Instant): Long =
        abs(millisDifference(t1, t2))

    /**
     * Treats time as a local wall-clock value, so a UTC-based LocalDateTime is off by the zone
     * offset.
     */
    fun millisFromNow(time: LocalDateTime): Long =
        nowMillis() - millisOfLocalTz(time)

    fun millisFromNow(time: Instant): Long =
        nowMillis() - time.toEpochMilliseconds()

    // ── Time diff ─────────────────────────────────────────────────────────────
    fun secondsDifference(from: LocalDateTime, to: LocalDateTime): Long =
        millisDifference(from, to) / MinutesSeconds.MillisInSecond

    /**
     * Positive when from is later than to, for example from at 12:00:05 and to at 12:00:00 gives 5
     * 000.
     */
    fun millisDifference(from: LocalDateTime, to: LocalDateTime): Long =
        millisOfLocalTz(from) - millisOfLocalTz(to)

    fun secondsDifference(from: Instant, to: Instant): Long =
        millisDifference(from, to) / MinutesSeconds.MillisInSecond

    fun millisDifference(from: Instant, to: Instant): Long =
        from.toEpochMilliseconds() - to.toEpochMilliseconds()

    // ── Calendar ─────────────────────────────────────────────────────────────
    fun getMonth(dayWithinMonth: LocalDateTime): TimePeriod =
        TimePeriod(getMonthBeginning(dayWithinMonth), getMonthEnd(dayWithinMonth))

    /**
     * Spans midnight of the first day through 23:59:59.999 of the last day of the month.
     */
    fun getMonth(dayWithinMonth: LocalDate): TimePeriod =
        TimePeriod(getDayBeginning(getMonthBeginning(dayWithinMonth)), getDayEnd(getMonthEnd(dayWithinMonth)))

    /**
     * Only the months of the shifted days are used, so a day in March gives February 1 at midnight
     * through April 30 at 23:59:59.999.
     */
    fun getPrevCurrentNextMonths(dayWithinMonth: LocalDate): TimePeriod {
        val prevMonth = dayWithinMonth.minus(1, DateTimeUnit.MONTH)
        val nextMonth = dayWithinMonth.plus(1, DateTimeUnit.MONTH)
        return TimePeriod(getDayBeginning(getMonthBeginning(prevMonth)), getDayEnd(getMonthEnd(nextMonth)))
    }

    // ── String formatters ─────────────────────────────────────────────────────
    fun shortStr(date: LocalDateTime): String =
        getTimeStringWithSeconds(date.time) + " - " + shortStr(date.date)

    /**
     * Puts the date first and drops seconds, while shortStr(LocalDateTime) puts the time with
     * seconds first.
     */
    fun shortDateTimeStr(date: LocalDateTime): String =
        shortStr(date.date) + " - " + getHoursAndMinutesString(date.time)

    /**
     * Gives dd.MM.yyyy, with the year left unpadded.
     */
    fun shortStr(date: LocalDate): String =
        pad2(date.day.toString()) + "." + pad2(date.month.number.toString()) + "." + date.year

    fun dayAndMonthStr(date: LocalDate): String =
        pad2(date.day.toString()) + "." + pad2(date.month.number.toString())

    fun monthAndYearStr(date: LocalDate): String =
        pad2(date.month.number.toString()) + "." + date.year.toString()

    fun getMinutesAndSecondsString(totalTimeInSeconds: Long): String {
        val time = MinutesSeconds.fromSeconds(totalTimeInSeconds)
        return pad2(time.minutes.toString()) + ":" + pad2(time.seconds.toString())
    }

    /**
     * Hours appear only when above zero and are not padded: hours 1, minutes 2, seconds 5 give
     * "1:02:05", while hours 0 give "02:05".
     */
    fun formatDuration(totalTimeInSeconds: Long): String {
        val time = HoursMinutesSeconds.fromSeconds(totalTimeInSeconds)
        return if (time.hours > 0) {
            "" + time.hours + ":" + pad2(time.minutes.toString()) + ":" + pad2(time.seconds.toString())
        } else {
            "" + pad2(time.minutes.toString()) + ":" + pad2(time.seconds.toString())
        }
    }

    /**
     * Expects a millisecond of the day, 0 up to 86 400 000, since fromMillisecondOfDay throws for
     * values outside one day.
     */
    fun getTimeStringFromMillis(timeInMillis: Long): String =
        getTimeStringWithSeconds(LocalTime.fromMillisecondOfDay(timeInMillis.toInt()))

    fun getTimeStringWithSeconds(time: LocalTime): String =
        getTimeStringWithSeconds(time.hour, time.minute, time.second)

    fun getHoursAndMinutesString(time: LocalTime): String =
        getHoursAndMinutesString(time.hour, time.minute)

    fun getHoursAndMinutesString(time: HoursMinutesSeconds): String =
        getHoursAndMinutesString(time.hours.toInt(), time.minutes.toInt())

    fun getHoursMinutesSecondsString(time: HoursMinutesSeconds): String =
        getTimeStringWithSeconds(time.hours.toInt(), time.minutes.toInt(), time.seconds.toInt())

    fun getTimeStringWithSeconds(hour: Int, minute: Int, second: Int): String =
        "${getHoursAndMinutesString(hour, minute)}:${pad2(second.toString())}"

    /**
     * Each part is padded to at least two digits and never cut, so 100 stays "100".
     */
    fun getHoursAndMinutesString(hour: Int, minute: Int): String =
        pad2(hour.toString()) + ":" + pad2(minute.toString())

    /**
     * Only pads, so -5 stays "-5" and 123 stays "123".
     */
    private fun pad2(value: String) = value.padStart(2, '0')
    private fun pad2(value: Int)    = value.toString().padStart(2, '0')

    // ── Conversions ───────────────────────────────────────────────────────────
    fun toSeconds(date: LocalDate): Long =
        millisOfLocalTz(date) / MinutesSeconds.MillisInSecond

    fun millisOfLocalTz(localDate: LocalDateTime?): Long? =
        localDate?.let { millisOfLocalTz(it) }

    /**
     * Uses noon of the date in the system zone.
     */
    fun millisOfLocalTz(localDate: LocalDate): Long =
        millisOfLocalTz(getDayMiddle(localDate))

    fun LocalDateTime.millis(): Long =
        millisOfLocalTz(this)

    /**
     * Reads the wall-clock value in the system default zone.
     */
    fun millisOfLocalTz(localDate: LocalDateTime): Long =
        localDate.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    /**
     * Noon of the date at UTC offset zero.
     */
    fun instantOfUtc(localDate: LocalDate): Instant =
        Instant.fromEpochMilliseconds(millisOfUtc(localDate))

    fun millisOfUtc(localDate: LocalDate): Long =
        millisOfUtc(getDayMiddle(localDate))

    fun millisOfUtc(localDate: LocalDateTime): Long =
        localDate.toInstant(UtcOffset.ZERO).toEpochMilliseconds()

    /**
     * Reads the result in the system zone, unlike dateFromUtcMillis.
     */
    fun dateFromSeconds(seconds: Long): LocalDate =
        dateFromMillis(seconds * MinutesSeconds.MillisInSecond)

    fun dateFromMillis(millis: Long): LocalDate =
        Instant.fromEpochMilliseconds(millis).toLocalDt().date

    fun dateFromUtcMillis(millis: Long): LocalDate =
        Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.UTC).date

    // ── DateTime from millis ──────────────────────────────────────────────────
    fun epoch(): LocalDateTime = dateTimeFromMillis(0L)

    /**
     * Negative input is clamped to 0, the epoch read in the system zone, but the nullable overload
     * below does not clamp.
     */
    fun dateTimeFromMillis(millis: Long): LocalDateTime =
        Instant.fromEpochMilliseconds(if (millis < 0L) 0L else millis)
            .toLocalDateTime(TimeZone.currentSystemDefault())

    fun utcDateTimeFromMillis(millis: Long): LocalDateTime =
        Instant.fromEpochMilliseconds(if (millis < 0L) 0L else millis).toLocalDateTime(TimeZone.UTC)

    fun dateTimeFromMillis(millis: Long?): LocalDateTime? =
        millis?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault()) }

    // ── Day ranges ────────────────────────────────────────────────────────────
    fun getDaysInMonth(month: LocalDate): List<LocalDate> =
        getDays(getMonth(month))

    /**
     * Ignores the times of day and includes both end dates.
     */
    fun getDays(period: TimePeriod): List<LocalDate> =
        getDays(period.start.date, period.end.date)

    /**
     * Includes both ends, and gives an empty list when from is after to.
     */
    fun getDays(from: LocalDate, to: LocalDate): List<LocalDate> {
        val daysInMonth = mutableListOf<LocalDate>()
        var day = from
        while (day <= to) {
            daysInMonth.add(day)
            day = day.plus(1, DateTimeUnit.DAY)
        }
        return daysInMonth
    }

    // ── Boundaries ────────────────────────────────────────────────────────────
    fun getYearBeginning(year: LocalDate): LocalDateTime =
        LocalDateTime(year.year, 1, 1, 0, 0, 0, 0)

    /**
     * Steps back one day from January 1 of the next year to reach December 31, then ends that day
     * at 23:59:59.999.
     */
    fun getYearEnd(year: LocalDate): LocalDateTime =
        getDayEnd(getYearBeginning(year.plus(1, DateTimeUnit.YEAR)).date.minus(1, DateTimeUnit.DAY))

    fun getMonthBeginning(month: LocalDateTime): LocalDateTime =
        getDayBeginning(getMonthBeginning(month.date))

    fun getMonthBeginning(month: LocalDate): LocalDate =
        LocalDate(month.year, month.month, 1)

    fun getMonthEnd(month: LocalDateTime): LocalDateTime =
        getDayEnd(getMonthEnd(month.date))

    // Last day of the month: first day of the next month minus one day
    fun getMonthEnd(month: LocalDate): LocalDate =
        getMonthBeginning(month).plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY)

    fun getDayBeginning(day: LocalDate): LocalDateTime =
        LocalDateTime(day.year, day.month, day.day, 0, 0, 0, 0)

    fun getDayMiddle(day: LocalDate): LocalDateTime =
        LocalDateTime(day.year, day.month, day.day, 12, 0, 0, 0)

    /**
     * 999 000 000 nanoseconds end the day at .999 s, the last whole millisecond.
     */
    fun getDayEnd(day: LocalDate): LocalDateTime =
        LocalDateTime(day.year, day.month, day.day, 23, 59, 59, 999_000_000)

    // ── Extensions ────────────────────────────────────────────────────────────
    fun LocalDate.dayBeginning(): LocalDateTime = getDayBeginning(this)
    fun LocalDate.dayEnd(): LocalDateTime = getDayEnd(this)
    /**
     * Consecutive months differ by 1 across a year boundary: December of year y gives 12y+12, and
     * January of y+1 gives 12y+13.
     */
    fun LocalDate.monthAbsNumber(): Int = year * 12 + month.number
    /**
     * A result outside the day makes fromSecondOfDay throw, so the time is returned unchanged:
     * 23:59:50 plus 20 stays 23:59:50 rather than wrapping. Fractions of a second are dropped on
     * success.
     */
    fun LocalTime.addSeconds(seconds: Int): LocalTime = try {
        LocalTime.fromSecondOfDay(toSecondOfDay() + seconds)
    } catch (e: Exception) {
        this
    }

    // ── Instant helpers ───────────────────────────────────────────────────────
    fun Instant.utcLocal(): LocalDateTime = toLocalDateTime(TimeZone.UTC)
    fun Instant.toLocalDt(): LocalDateTime = toLocalDateTime(TimeZone.currentSystemDefault())
    fun Instant.localDate(): kotlinx.datetime.LocalDate = toLocalDateTime(TimeZone.currentSystemDefault()).date
    fun Instant.localTime(): LocalTime = toLocalDateTime(TimeZone.currentSystemDefault()).time

    fun LocalDateTime.localToInstant(): Instant = toInstant(TimeZone.currentSystemDefault())

    // Call forms of the extensions above; the JVM names keep them apart from the extensions.
    @JvmName("toLocalDtOf") fun toLocalDt(time: Instant): LocalDateTime = time.toLocalDt()
    @JvmName("localDateOf") fun localDate(time: Instant): kotlinx.datetime.LocalDate = time.localDate()
    @JvmName("localTimeOf") fun localTime(time: Instant): LocalTime = time.localTime()
    @JvmName("localToInstantOf") fun localToInstant(dateTime: LocalDateTime): Instant = dateTime.localToInstant()

    fun epochUtc(): Instant = Instant.fromEpochMilliseconds(0L)
    /**
     * Future times give a negative delta, which counts as "just now". 90 minutes gives "1h ago",
     * and 45 days falls through to a dd.MM.yyyy date in the system zone.
     */
    fun timeAgo(time: Instant): String {
        val delta = nowUtc() - time
        return when {
            delta < 1.minutes   -> "just now"
            delta < 1.hours     -> "${delta.inWholeMinutes}m ago"
            delta < 24.hours    -> "${delta.inWholeHours}h ago"
            delta < 30.days     -> "${delta.inWholeDays}d ago"
            else                -> shortStr(time.localDate())
        }
    }
}

/**
 * entries run MONDAY to SUNDAY, ordinals 0 to 6. For SUNDAY, i is 1, so [SUNDAY] comes before
 * MONDAY through SATURDAY. For MONDAY, i is 7, giving the whole list with nothing appended.
 */
fun daysOfWeekSortedBy(firstDayOfWeek: DayOfWeek): List<DayOfWeek> {
    val weeks = DayOfWeek.entries.toTypedArray()
    val i = weeks.size - firstDayOfWeek.ordinal
    return weeks.takeLast(i) + weeks.dropLast(i)
}

/**
 * Matches the positions from daysOfWeekSortedBy. With a Sunday start, Sunday is 0 and Monday to
 * Saturday are 1 to 6. With a Monday start, Monday to Sunday are 0 to 6. Any other first day
 * throws IllegalStateException.
 */
fun DayOfWeek.index(firstDayOfWeek: DayOfWeek): Int = when (firstDayOfWeek) {
    DayOfWeek.SUNDAY -> when (this) {
        DayOfWeek.SUNDAY -> 0
        else -> isoDayNumber
    }
    DayOfWeek.MONDAY -> isoDayNumber - 1
    else -> error("Unexpected firstDayOfWeek: $firstDayOfWeek")
}
