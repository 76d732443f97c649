/*
 * Turns an (index, item) key function into an index-only one by looking up items[index] and
 * passing both.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedListKey(
    private val key: (Int, FeedItem) -> Any,
    private val items: List<FeedItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
