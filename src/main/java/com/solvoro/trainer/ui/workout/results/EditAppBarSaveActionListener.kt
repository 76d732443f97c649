/*
 * Forwards every results callback unchanged to the wrapped listener, so it can stand in anywhere
 * an IResultsListener is expected.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.workout.workout.WorkoutSession

class EditAppBarSaveActionListener internal constructor(private val resultsListener: IResultsListener) : IResultsListener {
    override fun onResultsReady(session: WorkoutSession) {
        resultsListener.onResultsReady(session)
    }

    override fun onExitWithoutSaving() = resultsListener.onExitWithoutSaving()

    override fun onCancel() = resultsListener.onCancel()
}
