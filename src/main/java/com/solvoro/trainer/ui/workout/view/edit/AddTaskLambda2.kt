/*
 * A no-argument function that passes its captured MutableState<Boolean> to addTaskLambda2 each
 * time it is invoked.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState

internal class AddTaskLambda2(private val `$recalculate$delegate`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.addTaskLambda2(`$recalculate$delegate`)
}
