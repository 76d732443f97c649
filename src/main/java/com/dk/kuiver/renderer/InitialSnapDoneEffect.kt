/*
 * Packages a coroutine body, usable wherever a CoroutineScope block is expected, that copies the
 * viewer's initial-fit status into the shared snap flag.
 */
package com.dk.kuiver.renderer

import androidx.compose.runtime.MutableState
import com.dk.kuiver.KuiverViewerState
import kotlinx.coroutines.CoroutineScope

internal class InitialSnapDoneEffect(
    private val state: KuiverViewerState,
    private val initialSnapDone: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The flag only ever moves to true here; if the state has not fitted yet, the flag keeps
        // its current value.
        if (state.hasFittedInitially) {
            initialSnapDone.value = true
        }
    }
}
