/*
 * A no-argument function that passes its captured EditableElementViewModel to
 * elementEditorLambda20 on each invoke.
 */
package com.solvoro.trainer.ui.workout.view.edit

import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

internal class ElementEditorLambda20(private val `$model`: EditableElementViewModel<*>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.elementEditorLambda20(`$model`)
}
