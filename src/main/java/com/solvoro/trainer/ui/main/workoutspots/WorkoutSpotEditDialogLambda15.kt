/*
 * Adapts a RowScope composable stored in ComposableSingletonsWorkoutSpotEditDialog to a Function3
 * object, and each invoke forwards all three arguments unchanged.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

@Suppress("unused", "UNUSED_PARAMETER")
internal class WorkoutSpotEditDialogLambda15 : Function3<RowScope, Composer?, Int, Unit> {
    override operator fun invoke(p1 : RowScope, p2 : Composer?, p3 : Int) {
        ComposableSingletonsWorkoutSpotEditDialog.lambda684315142.invoke(p1, p2, p3)
    }
}
