/*
 * Holds a model and, when called with a composer and a change mask, hands all three on to
 * modelContent.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.runtime.Composer

class GeneratorOptionsViewKtExternalSyntheticLambda18(private val model: GeneratorBaseModel) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        return modelContent(
            model, composer, changed
        )
    }
}
