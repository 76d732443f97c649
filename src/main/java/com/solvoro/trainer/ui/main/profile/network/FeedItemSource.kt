/*
 * Serializable origin of a feed item; constant order sets FeedItem key prefixes.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
enum class FeedItemSource {
    Following,
    Global,
}
