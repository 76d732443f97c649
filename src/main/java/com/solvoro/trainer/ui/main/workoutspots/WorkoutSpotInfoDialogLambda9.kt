/*
 * Adapts a BoxScope composable stored in ComposableSingletonsWorkoutSpotInfoDialog to a Function3
 * object. The BoxScope receiver arrives as the first argument and is forwarded with the other two.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

@Suppress("unused", "UNUSED_PARAMETER")
internal class WorkoutSpotInfoDialogLambda9 : Function3<BoxScope, Composer?, Int, Unit> {
    override operator fun invoke(p1 : BoxScope, p2 : Composer?, p3 : Int) {
        ComposableSingletonsWorkoutSpotInfoDialog.lambda1032860045.invoke(p1, p2, p3)
    }
}
