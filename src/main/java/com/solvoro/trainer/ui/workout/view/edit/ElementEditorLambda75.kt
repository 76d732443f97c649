/*
 * Composable content function that keeps a dismiss callback and an Int mask. It passes both to
 * TasksLimitReachedDialogLambda2, then the Composer and changed flags.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer

internal class ElementEditorLambda75(private val `$onDismiss`: () -> Unit, private val `$$dirty`: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = com.solvoro.trainer.ui.workout.view.edit.TasksLimitReachedDialogLambda2(`$onDismiss`, `$$dirty`, composer, changed)
}
