/*
 * Holds a duration as seconds plus minutes and turns it back into a total; HoursMinutesSeconds
 * overrides totalSeconds to add its hours.
 */
package com.solvoro.trainer.model.utils

open class MinutesSeconds(val seconds: Long, val minutes: Long) {
    companion object {
        const val MillisInSecond = 1000
        const val SecondsInDay = 86400
        const val SecondsInHour = 3600
        const val SecondsInMinute = 60

        /**
         * Minutes are not wrapped at 60: 125 seconds gives 2 minutes 5 seconds, while 7200 gives
         * 120 minutes.
         */
        fun fromSeconds(timeInSeconds: Long): MinutesSeconds {
            return MinutesSeconds(
                timeInSeconds % SecondsInMinute,
                timeInSeconds / SecondsInMinute)
        }
    }

    open fun totalSeconds(): Long {
        return seconds + minutes.times(SecondsInMinute)
    }

}
