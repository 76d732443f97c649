/*
 * Implementers receive one of three outcomes: a finished WorkoutSession, a cancel, or an exit
 * without saving.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.workout.workout.WorkoutSession

interface IResultsListener {
    fun onResultsReady(session: WorkoutSession)
    fun onCancel()
    fun onExitWithoutSaving()
}
