/*
 * Wraps clearState for one MutableState as a no-argument callback object.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.runtime.MutableState

internal class ClearStateAction(private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        clearState(state)
    }
}
