/*
 * Ranks activity levels and sorts workout frequency into them: fromDayFrequency scales a daily
 * rate to a weekly count, and fromWeekFrequency places that count in a band.
 */
package com.solvoro.trainer.model.bc.calories

import kotlin.math.roundToInt

enum class ActivityLevel(val value: Int) {
    Unknown(0),
    Sedentary(1),
    LightlyActive(2),
    ModeratelyActive(3),
    VeryActive(4),
    ExtraActive(5);

    /**
     * Upper end of each level's weekly band in fromWeekFrequency; Unknown returns -1.
     */
    fun maxDaysPerWeek() = when (this) {
        Unknown -> -1
        Sedentary -> 0
        LightlyActive -> 2
        ModeratelyActive -> 5
        VeryActive -> 7
        ExtraActive -> 10
    }

    companion object {
        /**
         * Example: 0.5 per day × 7 = 3.5, which rounds to 4 and gives ModeratelyActive.
         */
        fun fromDayFrequency(workoutsPerDay: Double) = ActivityLevel.fromWeekFrequency((workoutsPerDay * 7.0).roundToInt())

        fun fromWeekFrequency(workoutsPerWeek: Int): ActivityLevel {
            return when (workoutsPerWeek) {
                in Int.MIN_VALUE..-1 -> Sedentary // Although, it's weird to have a negative number of workouts per week...
                0 -> Sedentary
                in 1..2 -> LightlyActive
                in 3..5 -> ModeratelyActive
                in 6..7 -> VeryActive
                else -> ExtraActive
            }
        }
    }
}
