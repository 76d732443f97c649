/*
 * Serializable response pairing each Tagged value with a nullable global id.
 */
package com.solvoro.trainer.api.sync

import kotlinx.serialization.Serializable

@Serializable
data class ResolveGlobalIdsResponse(
    val result: List<Pair<Tagged, Long?>>,
)
