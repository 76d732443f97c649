/*
 * Composable content function that stores five values at construction and, on each invoke,
 * forwards them in constructor order to TypeSelectorLambda6, followed by the Composer and changed
 * flags.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementType

/**
 * `$$dirty` is fixed at construction, while changed arrives fresh with every call.
 */
internal class AddTaskLambda20(private val `$saveAndRecalculate`: (ElementType) -> Unit, private val `$check`: () -> Unit, private val `$onDismiss`: () -> Unit, private val `$sports`: Set<Sport>, private val `$$dirty`: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = com.solvoro.trainer.ui.workout.view.edit.TypeSelectorLambda6(`$saveAndRecalculate`, `$check`, `$onDismiss`, `$sports`, `$$dirty`, composer, changed)
}
