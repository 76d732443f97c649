/*
 * Binds a callback, a task and a state so that every Values update it receives is passed along
 * with them to onValuesChanged.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.result.Values

class TaskValuesChangeHandler(
    @JvmField val callback: Function1<*, *>,
    @JvmField val task: ElementTask,
    @JvmField val state: MutableState<*>,
) : Function1<Values, Any?> {

    override fun invoke(values: Values): Any? {
        return onValuesChanged(callback, task, state, values)
    }
}
