/*
 * Binds a callback, the task being edited and a state to a MinutesSeconds handler, so each time it
 * receives is forwarded together with them to onTimeChanged.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementTask

class TaskTimeChangeHandler(
    @JvmField val callback: Function1<*, *>,
    @JvmField val task: ElementTask,
    @JvmField val state: MutableState<*>,
) : Function1<MinutesSeconds, Any?> {

    override fun invoke(time: MinutesSeconds): Any? {
        return onTimeChanged(callback, task, state, time)
    }
}
