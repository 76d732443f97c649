/*
 * Adapts updatePlotOptions into a one-argument callback that applies each chosen PlotOptions to
 * the captured model.
 */
package com.solvoro.trainer.ui.workout.elements.history

import com.solvoro.trainer.ui.main.statistics.PlotOptions

internal class PlotOptionsLambda(
    private val model: TrainingElementHistoryViewModel,
) : Function1<@ParameterName(name = "options") PlotOptions, Unit> {
    override fun invoke(options: PlotOptions) {
        updatePlotOptions(model, options)
    }
}
