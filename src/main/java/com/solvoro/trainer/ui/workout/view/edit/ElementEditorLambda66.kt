/*
 * A no-argument function that hands its captured MutableState<Boolean> to elementEditorLambda66
 * each time it is invoked.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState

internal class ElementEditorLambda66(private val `$checkStepValidity$delegate`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.elementEditorLambda66(`$checkStepValidity$delegate`)
}
