package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.runtime.Composer

/**
 * Holds a model and a change value, then passes them on to exercisesDifficultyRestart along with
 * the composer and force it receives.
 */
class GeneratorOptionsViewKtExternalSyntheticLambda45(private val model: GeneratorBaseModel, private val changed: Int) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, force: Int): Any? {
        return exercisesDifficultyRestart(
            model, changed, composer, force
        )
    }
}
