/*
 * Closes whatever dialog is shown by clearing the shared dialog state to null.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.MutableState

class DismissStateAction(
    private val state: MutableState<Dialog?>,
) : Function0<Unit> {
    override fun invoke() {
        this.state.value = null
    }
}
