/*
 * Binds a user callback to one feed item, passing the item's owner value when invoked.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedListUserClick(
    private val onUserClick: (Long) -> Unit,
    private val item: FeedItem,
) : () -> Unit {
    override fun invoke() {
        onUserClick(item.data.owner)
    }
}
