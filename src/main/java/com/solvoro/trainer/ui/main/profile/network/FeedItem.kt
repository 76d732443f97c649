/*
 * Serializable feed entry pairing a social feed record with its origin and a seen flag.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.social.FeedItemDto
import kotlinx.serialization.Serializable

@Serializable
data class FeedItem(
    val data: FeedItemDto,
    val source: FeedItemSource,
    val seen: Boolean = false,
) {
    /**
     * The ordinal prefix keeps equal ids from both sources apart, e.g. Global item 42 gives
     * "1_42".
     */
    val uniqueKey = "${source.ordinal}_${data.id}"
}
