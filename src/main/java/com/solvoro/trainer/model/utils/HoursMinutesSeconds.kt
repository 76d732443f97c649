/*
 * Splits a second count into hours, minutes and seconds and sums them back. It builds on
 * MinutesSeconds by adding an hours field, which totalSeconds adds back as hours times
 * SecondsInHour.
 */
package com.solvoro.trainer.model.utils

class HoursMinutesSeconds(seconds: Long, minutes: Long, val hours: Long) : MinutesSeconds(seconds, minutes) {
    companion object {
        const val MinutesInHour: Int = 60
        const val HoursInADay = 24

        /**
         * For 3725 seconds, 62 whole minutes give 1 hour and 2 minutes, and 3725 % 60 leaves 5
         * seconds.
         */
        fun fromSeconds(timeInSeconds: Long): HoursMinutesSeconds {
            val minutes = timeInSeconds / MinutesSeconds.SecondsInMinute
            val hours = minutes / MinutesInHour
            val minutesRemainder = minutes % MinutesInHour
            val secondsRemainder = timeInSeconds % MinutesSeconds.SecondsInMinute
            return HoursMinutesSeconds(secondsRemainder, minutesRemainder, hours)
        }

    }

    override fun totalSeconds() = seconds + minutes.times(SecondsInMinute) + hours.times(SecondsInHour)
}
