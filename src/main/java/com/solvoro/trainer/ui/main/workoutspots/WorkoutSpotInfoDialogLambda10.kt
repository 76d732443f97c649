/*
 * Adapts a stored composable of ComposableSingletonsWorkoutSpotInfoDialog to a Function2 object,
 * passing the composer and Int through unchanged.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.Composer

@Suppress("unused", "UNUSED_PARAMETER")
internal class WorkoutSpotInfoDialogLambda10 : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1 : Composer?, p2 : Int) {
        ComposableSingletonsWorkoutSpotInfoDialog.lambda412228829.invoke(p1, p2)
    }
}
