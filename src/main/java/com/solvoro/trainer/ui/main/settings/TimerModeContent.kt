/*
 * Wraps a timer mode, its change callback and an Int flag value into a Composer/Int content
 * function for the timer mode setting.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.Composer

import com.solvoro.trainer.ui.workout.run.TimerMode

class TimerModeContent(
    private val mode: TimerMode,
    private val onChange: Function1<TimerMode, Unit>,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The mode and onChange are passed through, so the callback receives any new mode.
        timerModeLambda6(mode, onChange, flags, p1, p2)
    }
}
