/*
 * Forwards each results callback unchanged to the wrapped listener, so a caller can hold one
 * IResultsListener that passes all three events straight through.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.workout.workout.WorkoutSession

class ResultsListenerDelegate(private val resultsListener: IResultsListener) : IResultsListener {
    override fun onResultsReady(workoutSession: WorkoutSession) {
        resultsListener.onResultsReady(workoutSession)
    }

    override fun onExitWithoutSaving() {
        resultsListener.onExitWithoutSaving()
    }

    override fun onCancel() {
        resultsListener.onCancel()
    }
}
