/*
 * A no-argument function that captures a MutableIntState and a model. On every call it passes
 * both, state first, to elementEditorLambda2.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableIntState
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

internal class ElementEditorLambda2(private val `$currentStep$delegate`: MutableIntState, private val `$model`: EditableElementViewModel<*>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.elementEditorLambda2(`$currentStep$delegate`, `$model`)
}
