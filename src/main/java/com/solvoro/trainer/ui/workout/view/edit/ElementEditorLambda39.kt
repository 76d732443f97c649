/*
 * A no-argument function that hands its captured MutableState<Boolean> to elementEditorLambda39
 * whenever it is invoked.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState

internal class ElementEditorLambda39(private val `$showTypeSelector$delegate`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.elementEditorLambda39(`$showTypeSelector$delegate`)
}
