/*
 * A stateless no-argument function whose every call runs elementEditorLambda11.
 */
package com.solvoro.trainer.ui.workout.view.edit

internal class ElementEditorLambda11 : Function0<Unit> {
    override fun invoke() = com.solvoro.trainer.ui.workout.view.edit.elementEditorLambda11()
}
