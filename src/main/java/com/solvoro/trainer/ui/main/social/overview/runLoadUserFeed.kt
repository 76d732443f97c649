/*
 * Loads the next user feed page into model._userFeed, fetching and converting it on
 * Dispatchers.IO, then replacing or appending the items; on failure it logs the error and only
 * clears isLoading.
 */
package com.solvoro.trainer.ui.main.social.overview

import co.touchlab.kermit.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun runLoadUserFeed(model: UserOverviewModel, refresh: Boolean) {
    fun updateUserFeed(update: UserFeedState.() -> UserFeedState) {
        model._userFeed.update { update(it) }
    }
    // A refresh resets the whole state, so the page read below is UserFeedState's default and the
    // old items are dropped.
    if (refresh) model._userFeed.value = UserFeedState(isLoading = true)
    else updateUserFeed { copy(isLoading = true) }

    try {
        val currentPage = model._userFeed.value.page
        val response = withContext(Dispatchers.IO) {
            loadUserFeedPage(model, currentPage)
        }

        val items = withContext(Dispatchers.IO) {
            buildFeedItems(response)
        }
        // The copy arguments are positional in UserFeedState's order; a load from page 2 leaves
        // page 3 for the next call.
        updateUserFeed {
            copy(
                if (refresh) items else this.items + items,
                this.page + 1,
                response.pagingInfo.isLast,
                false
            )
        }
    } catch (e: Exception) {
        Logger.e(e) { "Failed to load user feed" }
        updateUserFeed { copy(isLoading = false) }
    }
}
