/*
 * Adapts lambda897929064 to a plain three-argument function type.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.runtime.Composer

class ComposableSingletonsRunningWorkoutContentViewExternalSyntheticLambda1 : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // Each cast throws when its argument has another type.
        return lambda897929064(p0 as (() -> Unit), p1 as Composer, p2 as Int)
    }
}
