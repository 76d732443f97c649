package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Keeps every argument restartDiscardDialog needs, so a recomposition replays it with the same
 * state, listener, dismiss action, index and count.
 */
class DiscardDialogRestart(private val state: MutableState<Boolean>, private val listener: IResultsListener, private val onDismiss: () -> Unit, private val index: Int, private val count: Int) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) = restartDiscardDialog(state, listener, onDismiss, index, count, composer, changed)
}
