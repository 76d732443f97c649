package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlinx.coroutines.CoroutineScope

class ResultsViewModelCommitChangesAsync2(private val listener: IResultsListener, private val session: WorkoutSession) {
    /**
     * The session is reported as ready straight away; the coroutine scope argument is not used.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        listener.onResultsReady(session)
    }
}
