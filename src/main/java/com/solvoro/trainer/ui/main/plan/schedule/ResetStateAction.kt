/*
 * Resets the shared dialog state to null, leaving no dialog selected.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.MutableState

class ResetStateAction(
    private val state: MutableState<Dialog?>,
) : Function0<Unit> {
    override fun invoke() {
        this.state.value = null
    }
}
