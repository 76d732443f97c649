/*
 * Serializable response carrying a list of management feed entries together with the PagingInfo
 * that accompanies them.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.api.elements.PagingInfo
import kotlinx.serialization.Serializable

@Serializable
data class GetFeedEntriesResponse(
    val items: List<ManagementFeedEntryDto>,
    val pagingInfo: PagingInfo
)
