package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableState

/**
 * Captures the state and index so onItemStateChange receives both on every call.
 */
class ItemStateCallback(private val state: MutableState<Boolean>, private val index: Int) : Function0<Unit> {
    override fun invoke() = onItemStateChange(state, index)
}
