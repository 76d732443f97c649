@file:JvmName("DateTimeUtilsKt")

package com.solvoro.trainer.model.utils

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.isoDayNumber

/**
 * Entries run Monday to Sunday. For Sunday, i is 1, giving Sunday then Monday to Saturday.
 */
fun daysOfWeekSortedBy(firstDayOfWeek: DayOfWeek): List<DayOfWeek> {
    val weeks = DayOfWeek.entries.toTypedArray()
    val i = weeks.size - firstDayOfWeek.ordinal
    return weeks.takeLast(i) + weeks.dropLast(i)
}

/**
 * Only Sunday or Monday may start the week; any other throws.
 */
fun DayOfWeek.index(firstDayOfWeek: DayOfWeek): Int = when (firstDayOfWeek) {
    DayOfWeek.SUNDAY -> when (this) {
        DayOfWeek.SUNDAY -> 0
        else -> isoDayNumber
    }
    DayOfWeek.MONDAY -> isoDayNumber - 1
    else -> error("Unexpected firstDayOfWeek: $firstDayOfWeek")
}
