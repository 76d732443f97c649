/*
 * A no-argument function that hands its captured MutableState<Boolean> to addTaskLambda39 on every
 * call and returns Unit.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState

internal class AddTaskLambda39(private val `$showAddDialog$delegate`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.addTaskLambda39(`$showAddDialog$delegate`)
}
