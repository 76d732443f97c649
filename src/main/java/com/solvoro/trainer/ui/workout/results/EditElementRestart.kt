package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Holds the row scope with the index, model and count, so restartEditElement redraws the same
 * element on recomposition.
 */
class EditElementRestart(private val scope: RowScope, private val index: Int, private val model: ResultsViewModel, private val count: Int) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartEditElement(scope, index, model, count, composer, changed)
}
