/*
 * Binds a Long MutableState to a no-argument call of feedViewAction40.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.MutableState

internal class FeedViewLambda40(
    private val state: MutableState<Long>,
) : () -> Any? {
    override fun invoke(): Any? = feedViewAction40(state)
}
