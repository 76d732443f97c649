package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Replays restartResultsSavePage with the captured state whenever this scope is recomposed.
 */
class ResultsSavePageRestart(private val state: MutableState<Boolean>) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartResultsSavePage(state, composer, changed)
}
