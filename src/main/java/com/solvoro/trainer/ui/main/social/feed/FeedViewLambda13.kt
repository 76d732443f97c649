/*
 * Exposes feedViewAction13 as a function object over a single feed item.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedViewLambda13 : (FeedItem) -> Any? {
    override fun invoke(p1: FeedItem): Any? = feedViewAction13(p1)
}
