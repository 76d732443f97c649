/*
 * Serializable response body that carries a list of access entries.
 */
package com.solvoro.trainer.api.access

import kotlinx.serialization.Serializable

@Serializable
data class GetAccessEntriesResponse(
    val entries: List<AccessEntryDto>,
)
