/*
 * Sets the timer direction; opposite swaps CountDown and CountUp.
 */
package com.solvoro.trainer.ui.workout.run

enum class TimerMode {
    CountDown,
    CountUp;

    fun opposite() : TimerMode {
        return if (this == CountDown) CountUp else CountDown
    }
}
