/*
 * Binds a nullable Boolean state to a no-argument action that toggles it.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val state: MutableState<Boolean?>) : Function0<Unit> {
    override fun invoke() {
        toggleState(state)
    }
}
