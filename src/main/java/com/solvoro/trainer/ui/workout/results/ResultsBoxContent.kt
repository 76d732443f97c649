package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Box content lambda: Compose supplies the BoxScope on each call, while the view model and state
 * are fixed at construction.
 */
class ResultsBoxContent(private val model: ResultsViewModel, private val state: MutableState<Boolean>) : Function3<BoxScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer?,
        changed: Int,
    ) = resultsBoxContent(model, state, scope, composer, changed)
}
