/*
 * Holds a view model and a list position so that removing that task can be run later as a
 * suspending call to removeTask.
 */
package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementInfo

internal class OnDeleteListener<T: ElementInfo>(
    private val model: EditableElementViewModel<T>,
    private val position: Int
) {
    suspend operator fun invoke() {
        model.removeTask(position)
    }
}
