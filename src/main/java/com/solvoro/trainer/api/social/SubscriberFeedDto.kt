/*
 * Deserialized page of feed items with paging info; current_position defaults to null when the
 * payload omits it.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriberFeedDto(
    val items: List<FeedItemDto>,
    @SerialName("paging_info") val pagingInfo: PagingInfo,
    @SerialName("current_position") val currentPosition: Long? = null,
)
