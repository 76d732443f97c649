package com.solvoro.trainer.model.utils

class HoursMinutesSeconds(seconds: Long, minutes: Long, val hours: Long) : MinutesSeconds(seconds, minutes) {
    companion object {
        const val MinutesInHour: Int = 60
        const val HoursInADay = 24

        /**
         * Hours are not wrapped at 24. For example, 3725 seconds gives hours 1, minutes 2 and
         * seconds 5.
         */
        fun fromSeconds(timeInSeconds: Long): HoursMinutesSeconds {
            val minutes = timeInSeconds / 60
            val hours = minutes / 60
            val minutesRemainder = minutes % 60
            val secondsRemainder = timeInSeconds % 60
            return HoursMinutesSeconds(secondsRemainder, minutesRemainder, hours)
        }

    }

    override fun totalSeconds() = seconds + minutes.times(60) + hours.times(3600)
}
