/*
 * Tracks paged feed items, the current page, whether the last page arrived, and loading.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.ui.main.profile.network.FeedItem

data class UserFeedState(
    val items: List<FeedItem> = emptyList(),
    val page: Int = 0,
    val isLastPage: Boolean = false,
    val isLoading: Boolean = false
)
