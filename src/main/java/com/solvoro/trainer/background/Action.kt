/*
 * Enumerates commands; the service parses each constant's name from intent actions.
 */
package com.solvoro.trainer.background

enum class Action {
    Status, UpdateState, StopTask, Start, Stop, Restart, WorkoutPauseResume, WorkoutNext, WorkoutPrev, None
}
