/*
 * Serializable payload that carries a list of Tagged values as ids.
 */
package com.solvoro.trainer.api.sync

import kotlinx.serialization.Serializable

@Serializable
data class ResolveGlobalIdsRequest(
    val ids: List<Tagged>,
)
