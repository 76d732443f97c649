/*
 * Holds one selection state with both stroke widths, unselected by default; getStroke returns the
 * width that matches the current state.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.ui.unit.Dp

class DonutChartState(
    val state: State = State.Unselected,
    val strokeSelected: Dp,
    val strokeUnselected: Dp
) {
    fun getStroke(): Dp = when (state) {
        State.Selected -> strokeSelected
        State.Unselected -> strokeUnselected
    }

    enum class State {
        Selected,
        Unselected
    }
}
