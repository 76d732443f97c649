package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.MutableState

/**
 * Zero-argument callback bound to one MutableState; every invoke passes that same state.
 */
class GlobalPostEditStateLambda(
    private val state: MutableState<Any>
) : () -> Unit {
    override fun invoke() {
        stateLambda<Any>(state)
    }
}
