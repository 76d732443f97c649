/*
 * Names three countdown stages: ten seconds left, five to one seconds left, and zero.
 */
package com.solvoro.trainer.ui.workout.run

enum class TimeRemained {
    Seconds10,
    Seconds5to1,
    Seconds0
}
