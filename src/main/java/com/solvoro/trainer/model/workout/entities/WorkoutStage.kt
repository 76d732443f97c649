package com.solvoro.trainer.model.workout.entities

/**
 * Stages run in value order: WarmUp, Main, CoolDown, Finished.
 */
enum class WorkoutStage (private val value: Int) {
    WarmUp(0),
    Main(1),
    CoolDown(2),
    Finished(3);

    fun getValue() = value

    /**
     * Finished is terminal and WarmUp is first; stepping past either end stays on that stage.
     */
    fun getNext() =
        if (this == Finished) Finished
        else fromInt(value + 1)

    fun getPrevious() =
        if (this == WarmUp) WarmUp
        else fromInt(value - 1)

    companion object {
        // Any value outside 0..3, including negatives, maps to Finished.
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
