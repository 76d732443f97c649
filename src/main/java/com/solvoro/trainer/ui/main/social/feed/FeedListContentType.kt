/*
 * Maps a feed index to a content type: reads items[index], which throws if out of range, then
 * returns null.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedListContentType(
    private val items: List<FeedItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
