/*
 * Exposes feedViewAction4 as a function object taking one feed item.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedViewLambda4 : (FeedItem) -> Any? {
    override fun invoke(p1: FeedItem): Any? = feedViewAction4(p1)
}
