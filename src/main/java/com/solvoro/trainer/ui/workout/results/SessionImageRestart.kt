package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer

/**
 * Replays restartSessionImage for one fixed index of the model on recomposition.
 */
class SessionImageRestart(private val model: ResultsViewModel, private val index: Int) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartSessionImage(model, index, composer, changed)
}
