/*
 * Composable content function that captures a data holder, a parent ElementType, two save
 * callbacks, a check callback, a flag and two Int masks. It forwards all of them to
 * SelectTaskLambda7 on each invoke.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

/**
 * The two EditableElementViewModel callbacks have the same type, so swapping their order here
 * would still compile but would change behaviour.
 */
internal class AddTaskLambda48(private val `$viewModel`: AllDataHolder, private val `$parentItemType`: ElementType, private val `$onSaved`: (EditableElementViewModel<out TaskEntity>) -> Unit, private val `$onCloneSaved`: (EditableElementViewModel<out TaskEntity>) -> Unit, private val `$check`: () -> Unit, private val `$multipleAllowedTasks`: Boolean, private val `$$dirty`: Int, private val `$$dirty1`: Int) : Function2<Composer, Int, Unit> {
    /**
     * The Composer and changed arguments go last, after the eight captured values.
     */
    override fun invoke(composer: Composer, changed: Int) = com.solvoro.trainer.ui.workout.view.edit.SelectTaskLambda7(`$viewModel`, `$parentItemType`, `$onSaved`, `$onCloneSaved`, `$check`, `$multipleAllowedTasks`, `$$dirty`, `$$dirty1`, composer, changed)
}
