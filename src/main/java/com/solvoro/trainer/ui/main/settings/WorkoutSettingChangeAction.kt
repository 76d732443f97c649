/*
 * Turns a workout setting toggle into one call that receives the persistent store, the settings
 * listener and the Boolean state.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.storage.IPersistentState

class WorkoutSettingChangeAction(private val state: IPersistentState, private val listener: WorkoutSettingsChangedListener, private val state1: MutableState<Boolean?>) : Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        // Each new value, null included, is handed over together with all three captured objects.
        workoutSettingChanged(state, listener, state1, p1)
    }
}
