package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer

/**
 * Replays restartResultsEditPage with the same view model on recomposition.
 */
class ResultsEditPageRestart(private val model: ResultsViewModel) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartResultsEditPage(model, composer, changed)
}
