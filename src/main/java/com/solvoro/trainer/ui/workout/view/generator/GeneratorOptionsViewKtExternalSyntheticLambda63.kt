package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.runtime.Composer

/**
 * Holds a model and, when called with a composer and a change mask, hands all three on to
 * modelContentAlt.
 */
class GeneratorOptionsViewKtExternalSyntheticLambda63(private val model: GeneratorBaseModel) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        return modelContentAlt(
            model, composer, changed
        )
    }
}
