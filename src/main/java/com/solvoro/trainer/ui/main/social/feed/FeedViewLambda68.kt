/*
 * Passes a shared Long state and each received feed item to feedViewAction68, returning its
 * result.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedViewLambda68(
    private val state: MutableState<Long>,
) : (FeedItem) -> Any? {
    override fun invoke(p1: FeedItem): Any? = feedViewAction68(state, p1)
}
