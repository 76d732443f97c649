/*
 * Picks calendar day background and text colours from selection, today and feelings flags, and
 * formats months, year-months and weekdays as text in the current Compose locale. The formatting
 * helpers hand off to the platform getDisplayName extensions.
 */
package com.solvoro.trainer.ui.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.Locale

import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.feelings.feelingColor

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.Month
import kotlinx.datetime.YearMonth

@Composable
internal fun dayColor(isSelected: Boolean, isToday: Boolean): Color {
    // Selection is checked before today, so a selected day that is also today takes the secondary
    // colour.
    return when {
        isSelected -> MaterialTheme.colorScheme.secondary
        isToday -> MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
        else -> Color.Transparent
    }
}

@Composable
internal fun dayTextColor(onImage: Boolean, isSelected: Boolean, isToday: Boolean, feelings: Feelings?): Color {
    // The order sets precedence: a day on an image is white even if selected, and a feelings
    // colour shows only when the day is neither selected nor today.
    return when {
        onImage -> Color.White
        isSelected -> MaterialTheme.colorScheme.onSecondary
        isToday -> MaterialTheme.colorScheme.primary
        feelings != null -> feelingColor(feelings, TrueColors.darkGreen)
        else -> {
            // Reaching this branch means isSelected and isToday are both false, so the overload
            // always gives onSurface here.
            dayTextColor(isSelected, isToday)
        }
    }
}


@Composable
internal fun dayTextColor(isSelected: Boolean, isToday: Boolean): Color {
    return when {
        isSelected -> MaterialTheme.colorScheme.onSecondary
        // Here today's text is onPrimary, while the four-argument version gives primary for the
        // same case.
        isToday -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurface
    }
}

/**
 * Default short is false here but true on Month.displayText, so this gives the full month name
 * followed by the year unless short is passed.
 */
internal fun YearMonth.displayText(short: Boolean = false): String {
    return "${month.displayText(short)} $year"
}

internal fun Month.displayText(short: Boolean = true): String {
    return getDisplayName(short, Locale.current)
}

internal fun DayOfWeek.displayText(uppercase: Boolean = false, narrow: Boolean = false): String {
    // narrow picks the narrow style instead of short; uppercasing happens afterwards using
    // Kotlin's uppercase().
    var displayName = getDisplayName(narrow, Locale.current)
    if (uppercase) {
        displayName = displayName.uppercase()
    }
    return displayName
}
