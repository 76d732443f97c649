/*
 * Adapts elementPlotLambda1 into a Composer-and-Int function that supplies the captured model and
 * changed flags on each call.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.runtime.Composer

internal class ElementPlotLambda(
    private val model: TrainingElementHistoryViewModel,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        elementPlotLambda1(model, changed, composer, force)
    }
}
