/*
 * Composable content function that captures a model and an Int mask. On each invoke it forwards
 * them to DescriptionLambda1, followed by the Composer and changed flags.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

internal class ElementEditorLambda84(private val `$model`: EditableElementViewModel<*>, private val `$$dirty`: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = com.solvoro.trainer.ui.workout.view.edit.DescriptionLambda1(`$model`, `$$dirty`, composer, changed)
}
