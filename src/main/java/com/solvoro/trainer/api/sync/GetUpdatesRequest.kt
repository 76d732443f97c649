/*
 * Serializable request that maps each sync feed type to a Long state value.
 */
package com.solvoro.trainer.api.sync

import kotlinx.serialization.Serializable

@Serializable
data class GetUpdatesRequest(
    val state: Map<SyncFeedType, Long>,
)
