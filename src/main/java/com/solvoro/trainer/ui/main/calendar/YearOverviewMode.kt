/*
 * Picks the calendar or map view of the year overview; scrolling happens only in Calendar mode.
 */
package com.solvoro.trainer.ui.main.calendar

enum class YearOverviewMode {
    Calendar,
    Map,
}
