/*
 * No-argument callback that hands its boolean state to toggleFavoriteState whenever it is invoked.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.MutableState

class FavoriteToggleLambda(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        toggleFavoriteState(state)
    }
}
