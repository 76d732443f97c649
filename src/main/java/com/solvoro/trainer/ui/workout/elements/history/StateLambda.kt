/*
 * Callback that passes the captured Boolean state to clearState each time it is invoked.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.runtime.MutableState

internal class StateLambda(
    private val state: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        clearState(state)
    }
}
