/*
 * Captures a task, a callback and a changed value so that a later call with a Composer and flags
 * reruns editRequirementsLambda3 with all of them.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementTask

class EditRequirementsRecompose(
    @JvmField val task: ElementTask,
    @JvmField val callback: Function1<*, *>,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, flags: Int): Any? {
        return editRequirementsLambda3(task, callback, changed, composer, flags)
    }
}
