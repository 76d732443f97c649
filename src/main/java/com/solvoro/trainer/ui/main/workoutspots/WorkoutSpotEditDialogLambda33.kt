/*
 * Adapts checkedChangeHandler to a Function1 object, and each call passes the Boolean straight
 * through.
 */
package com.solvoro.trainer.ui.main.workoutspots

@Suppress("unused", "UNUSED_PARAMETER")
internal class WorkoutSpotEditDialogLambda33 : Function1<Boolean, Unit> {
    override operator fun invoke(p1 : Boolean) {
        ComposableSingletonsWorkoutSpotEditDialog.checkedChangeHandler(p1)
    }
}
