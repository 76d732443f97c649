/*
 * Bridges kotlinx-datetime months and weekdays to java.time to get localized names and the
 * locale's first day of the week. systemFirstDayOfWeek and localizedBySystem read the JVM default
 * locale, while the getDisplayName overloads take a Compose locale.
 */
package com.solvoro.trainer.ui.utils

import androidx.compose.ui.text.intl.Locale
import java.time.format.TextStyle as JTextStyle
import java.time.temporal.WeekFields
import java.util.Locale as JLocale

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.Month
import kotlinx.datetime.toJavaDayOfWeek
import kotlinx.datetime.toJavaMonth
import kotlinx.datetime.toKotlinDayOfWeek

internal fun systemFirstDayOfWeek(): DayOfWeek {
    // Reads the first day of the week from WeekFields for the default locale, for example SUNDAY
    // for a US locale.
    return WeekFields.of(JLocale.getDefault()).firstDayOfWeek.toKotlinDayOfWeek()
}

internal fun DayOfWeek.localizedBySystem(): String {
    return toJavaDayOfWeek().getDisplayName(JTextStyle.SHORT, JLocale.getDefault())
}

internal fun Month.getDisplayName(short: Boolean, locale: Locale): String {
    val style = if (short) JTextStyle.SHORT else JTextStyle.FULL
    // The Compose locale is turned into a java Locale through its BCP 47 language tag.
    return toJavaMonth().getDisplayName(style, JLocale.forLanguageTag(locale.toLanguageTag()))
}

internal fun DayOfWeek.getDisplayName(narrow: Boolean = false, locale: Locale): String {
    val style = if (narrow) JTextStyle.NARROW else JTextStyle.SHORT
    // The narrow style usually returns a single letter, while the short style returns an
    // abbreviation.
    return toJavaDayOfWeek().getDisplayName(style, JLocale.forLanguageTag(locale.toLanguageTag()))
}
