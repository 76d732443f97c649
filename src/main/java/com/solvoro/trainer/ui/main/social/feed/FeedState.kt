/*
 * Models the feed screen as exactly one of four states: loading, empty, a page of items, or an
 * error message.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

sealed class FeedState {
    data object Loading : FeedState()

    data object Empty : FeedState()

    /**
     * The currentPosition field is optional and defaults to null when it is not given.
     */
    data class Success(
        val items: List<FeedItem>,
        val isLastPage: Boolean,
        val currentPosition: Long? = null
    ): FeedState()

    data class Error(val message: String): FeedState()
}
