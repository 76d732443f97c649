package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer

/**
 * Keeps the save action so a recomposition redraws the item with the same handler.
 */
class SaveActionItemRestart(private val action: () -> Unit) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartSaveActionItem(action, composer, changed)
}
