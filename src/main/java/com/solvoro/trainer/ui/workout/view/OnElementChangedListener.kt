/*
 * Holds a view model, a list position and a replacement task, so that invoking it later writes
 * that task into that slot through setTask.
 */
package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask

internal class OnElementChangedListener<T: ElementInfo>(
    private val model: EditableElementViewModel<T>,
    private val position: Int,
    private val task: ElementTask
) {
    suspend operator fun invoke() {
        model.setTask(position, task)
    }
}
