package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.main.profile.network.FeedItem

// Feed item card: remembers the item's decoded entity data and the click handler,
// then draws a card whose content is built by feedItemCardContent.
@Composable
fun FeedItemCard(
    item: FeedItem,
    user: UserPublicInfoDto?,
    dataService: DataService,
    currentUserId: Long,
    isNew: Boolean,
    isSaved: Boolean,
    onUserClick: () -> Unit,
    onEntityClick: (FeedItem, FeedEntityData?) -> Unit,
    onSaveClick: () -> Unit,
    onReportClick: () -> Unit,
    onEditGlobalClick: () -> Unit = {},
    onDeleteGlobalClick: () -> Unit = {}
) {
    // Keyed only by the item id, so the first isNew value seen for an item sticks; later changes
    // to isNew for the same id are ignored until the id changes.
    val isNewItem = remember(item.data.id) { isNew }

    // Decode entity data once per data change; null if absent or malformed
    val entityData = remember(item.data.data) {
        try {
            item.data.data?.let {
                TtJson.liberal.decodeFromJsonElement(FeedEntityData.serializer(), it)
            }
        } catch (_: Exception) { null }
    }

    // Keyed on every captured value, so clickable gets the same lambda across recompositions, yet
    // a new callback, item or decoded data always yields a fresh one rather than calling stale
    // values.
    val cardClick = remember(onEntityClick, item, entityData) { { onEntityClick(item, entityData) } }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable(onClick = cardClick),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) { feedItemCardContent(isNewItem, item, isSaved, dataService, entityData, onSaveClick, onDeleteGlobalClick, onEditGlobalClick, onReportClick, currentUserId, user, onUserClick) }
}
