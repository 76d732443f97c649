/*
 * Stores a position, an editable element view model and a changed value, and when called with a
 * Composer and flags reruns taskOptionsEditLambda2 with them.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

class TaskOptionsEditRecompose(
    @JvmField val position: Int,
    @JvmField val model: EditableElementViewModel,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, flags: Int): Any? {
        return taskOptionsEditLambda2(position, model, changed, composer, flags)
    }
}
