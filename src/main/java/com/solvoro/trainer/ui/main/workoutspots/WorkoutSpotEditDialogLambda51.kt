/*
 * Adapts secondActionHandler to a Function0 object, and each invoke calls it once with no
 * arguments.
 */
package com.solvoro.trainer.ui.main.workoutspots

@Suppress("unused", "UNUSED_PARAMETER")
internal class WorkoutSpotEditDialogLambda51 : Function0<Unit> {
    override operator fun invoke() = ComposableSingletonsWorkoutSpotEditDialog.secondActionHandler()
}
