/*
 * Request body carrying a single feed id, serialized under the key feed_id.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateFeedPositionRequest(
    @SerialName("feed_id") val feedId: Long,
)
