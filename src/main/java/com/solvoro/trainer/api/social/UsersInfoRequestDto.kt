/*
 * Carries user IDs for a batch lookup and rejects oversized lists whenever an instance is built,
 * deserialization included.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

/**
 * Request DTO for batch user information retrieval
 */
@Serializable
data class UsersInfoRequestDto(
    val ids: List<Long>,
) {
    init {
        // require throws IllegalArgumentException at 101 or more IDs; an empty list passes.
        require(ids.size <= MAX_IDS_PER_REQUEST) {
            "Number of IDs per request cannot exceed $MAX_IDS_PER_REQUEST"
        }
    }

    companion object {
        const val MAX_IDS_PER_REQUEST = 100
    }
}
