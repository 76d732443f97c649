/*
 * Orders the workout phases by an int value. next stops at Finished and previous stops at WarmUp
 * instead of wrapping round.
 */
package com.solvoro.trainer.model.workout.entities

enum class WorkoutStage (val value: Int) {
    WarmUp(0),
    Main(1),
    CoolDown(2),
    Finished(3);

    val next: WorkoutStage get() =
        if (this == Finished) Finished
        else fromInt(value + 1)

    val previous: WorkoutStage get() =
        if (this == WarmUp) WarmUp
        else fromInt(value - 1)

    companion object {
        // Any value outside 0..3 maps to Finished, so fromInt(7) and fromInt(-1) both return
        // Finished.
        fun fromInt(value: Int): WorkoutStage {
            return when (value) {
                0 -> WarmUp
                1 -> Main
                2 -> CoolDown
                3 -> Finished
                else -> Finished
            }
        }
    }
}
