/*
 * Wraps resetState for one MutableState as a no-argument callback object.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.MutableState

internal class ResetStateAction(private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        resetState(state)
    }
}
