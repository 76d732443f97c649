package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableState

/**
 * No-argument callback that hands its captured state to dismissState.
 */
class StateDismissCallback(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = dismissState(state)
}
