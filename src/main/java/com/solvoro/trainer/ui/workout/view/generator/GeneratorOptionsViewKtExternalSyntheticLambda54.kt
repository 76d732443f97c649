package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.runtime.Composer

/**
 * Holds a model and, when called with a composer and a change mask, hands all three on to
 * generatorOptionsViewContent.
 */
class GeneratorOptionsViewKtExternalSyntheticLambda54(private val model: GeneratorBaseModel) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        return generatorOptionsViewContent(
            model, composer, changed
        )
    }
}
