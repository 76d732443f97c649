/*
 * Binds a save callback to one feed item, passing its entity id and type; a null entity id skips
 * the call.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedListSaveClick(
    private val item: FeedItem,
    private val onSaveClick: (Long, FeedEntityType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        item.data.entityId?.let { entityId -> onSaveClick(entityId, item.data.entityType) }
    }
}
