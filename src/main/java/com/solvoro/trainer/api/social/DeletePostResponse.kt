/*
 * Post-deletion reply holding the post id, keyed post_id in JSON, and a deleted flag.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeletePostResponse(
    @SerialName("post_id") val postId: Long,
    val deleted: Boolean
)
