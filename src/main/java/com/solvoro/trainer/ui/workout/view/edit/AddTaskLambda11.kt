/*
 * Wraps a captured MutableState<Boolean> as a one-argument function, so each ElementTask passed in
 * reaches addTaskLambda11 together with that same state.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.ElementTask

internal class AddTaskLambda11(private val `$showTypeSelector$delegate`: MutableState<Boolean>) : Function1<ElementTask, Unit> {
    override fun invoke(newTask: ElementTask) = com.solvoro.trainer.ui.workout.view.edit.addTaskLambda11(`$showTypeSelector$delegate`, newTask)
}
