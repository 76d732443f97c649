/*
 * Keeps the element and task positions, the workout view model, an edit listener, a callback and
 * the changed and defaults values, and when invoked with a Composer and flags hands them unchanged
 * to supersetMainEditViewLambda6.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel

class SupersetMainEditViewRecompose(
    @JvmField val elementPosition: Int,
    @JvmField val taskPosition: Int,
    @JvmField val model: WorkoutViewModel,
    @JvmField val listener: TasksEditListener,
    @JvmField val callback: Function1<*, *>,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, flags: Int): Any? {
        return supersetMainEditViewLambda6(elementPosition, taskPosition, model, listener, callback, changed, defaults, composer, flags)
    }
}
