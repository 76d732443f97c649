/*
 * Adapts a one-argument ElementTask callback by binding a listener, a position and a state, so
 * that each new task is passed to notifySubTaskChanged.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.ElementTask

class SupersetSubTaskChangeHandler(
    @JvmField val listener: TasksEditListener,
    @JvmField val position: Int,
    @JvmField val state: MutableState<*>,
) : Function1<ElementTask, Any?> {

    override fun invoke(task: ElementTask): Any? {
        return notifySubTaskChanged(listener, position, state, task)
    }
}
