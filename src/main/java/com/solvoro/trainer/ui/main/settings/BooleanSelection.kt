/*
 * Turns a Boolean change into one call that takes both the persistent store and the Compose state
 * it should update.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.storage.IPersistentState

class BooleanSelection(private val state: IPersistentState, private val state1: MutableState<Boolean?>) : Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        // Each new value, null included, goes to booleanChanged together with both captured
        // states.
        booleanChanged(state, state1, p1)
    }
}
