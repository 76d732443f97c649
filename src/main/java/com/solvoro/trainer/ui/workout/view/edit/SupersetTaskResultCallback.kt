/*
 * Wraps a callback so that invoking it with an ElementTask passes both to onTaskResult and returns
 * that result.
 */
package com.solvoro.trainer.ui.workout.view.edit

import com.solvoro.trainer.model.workout.entities.ElementTask

class SupersetTaskResultCallback(
    @JvmField val callback: Function1<*, *>,
) : Function1<ElementTask, Any?> {

    override fun invoke(task: ElementTask): Any? {
        return onTaskResult(callback, task)
    }
}
