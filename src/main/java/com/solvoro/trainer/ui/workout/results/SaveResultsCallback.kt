package com.solvoro.trainer.ui.workout.results

/**
 * Saves through the captured model and reports to the captured listener.
 */
class SaveResultsCallback(private val model: ResultsViewModel, private val listener: IResultsListener) : Function0<Unit> {
    override fun invoke() = saveResults(model, listener)
}
