/*
 * Wraps each item of a subscriber feed response as a Following-sourced FeedItem and passes it
 * through registerAndClearSignedMedia, keeping the response order.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.SubscriberFeedDto
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.main.profile.network.registerAndClearSignedMedia

internal fun buildFeedItems(response: SubscriberFeedDto): List<FeedItem> {
    return response.items.map {
        FeedItem(it, FeedItemSource.Following).registerAndClearSignedMedia()
    }
}
