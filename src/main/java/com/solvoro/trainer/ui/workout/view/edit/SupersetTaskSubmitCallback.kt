/*
 * Wraps a callback so that invoking it with an ElementTask passes both to onTaskSubmit and returns
 * what it returns.
 */
package com.solvoro.trainer.ui.workout.view.edit

import com.solvoro.trainer.model.workout.entities.ElementTask

class SupersetTaskSubmitCallback(
    @JvmField val callback: Function1<*, *>,
) : Function1<ElementTask, Any?> {

    override fun invoke(task: ElementTask): Any? {
        return onTaskSubmit(callback, task)
    }
}
