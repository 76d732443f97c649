/*
 * Enumerates feed event kinds, each carrying an integer code used to look the kind up.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
enum class FeedEventType(val value: Int) {
    Created(1),
    Updated(2),
    Deleted(3);

    companion object {
        /**
         * Codes with no match fall back to Created, so 7 yields Created rather than an error.
         */
        fun fromValue(value: Int): FeedEventType = FeedEventType.entries.firstOrNull { it.value == value } ?: Created
    }
}
