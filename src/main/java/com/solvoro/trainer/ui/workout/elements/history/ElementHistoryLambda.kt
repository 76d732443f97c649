/*
 * Wraps the history column content as a function of a Composer and an Int. Each call forwards the
 * captured scope, model, plot-panel callback and changed flags to elementHistoryLambda14, along
 * with the caller's composer and flags.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

internal class ElementHistoryLambda(
    private val scope: ColumnScope,
    private val model: TrainingElementHistoryViewModel,
    private val function: Function1<@ParameterName(name = "plotPanelExpanded") Boolean, Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        elementHistoryLambda14(scope, model, function, changed, composer, force)
    }
}
