package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.common.list.SwipeBox
import com.solvoro.trainer.ui.common.list.rememberSwipeBoxState
import com.solvoro.trainer.ui.main.profile.network.FeedItem

/**
 * Renders the row at a given index of items with the swipe-to-remove behaviour and the feed card.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class FeedListItemContent(
    private val items: List<FeedItem>,
    private val savedElements: Map<ElementType, Set<Long>>,
    private val revealedItemId: MutableState<Long?>,
    private val onRemoveClick: (FeedItem) -> Unit,
    private val users: Map<Long, UserPublicInfoDto>,
    private val dataService: DataService,
    private val currentUserId: Long,
    private val notSeenItems: Set<String>,
    private val onUserClick: (Long) -> Unit,
    private val onEntityClick: (FeedItem, FeedEntityData) -> Unit,
    private val onSaveClick: (Long, FeedEntityType) -> Unit,
    private val onReportClick: (FeedItem) -> Unit,
    private val onEditGlobalClick: (FeedItem) -> Unit,
    private val onDeleteGlobalClick: (FeedItem) -> Unit,
    private val onItemSeen: (FeedItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val elementType = item.data.entityType.toElementType()
        // Counts as saved only when the entity type maps to an element type, entityId is non-null
        // and that id appears in the set for the type.
        val isSaved = elementType != null && item.data.entityId != null &&
            savedElements[elementType]?.contains(item.data.entityId) == true
        val swipeState = rememberSwipeBoxState(0)
        val revealedId = revealedItemId.value
        // Collapse this row when another row gets revealed
        LaunchedEffect(revealedId) {
            // Also runs on first composition; a null revealed id closes every row.
            if (revealedId != item.data.id) {
                swipeState.animateTo(0)
            }
        }
        // Remember this row as the revealed one once it is swiped open
        LaunchedEffect(swipeState.targetValue) {
            // Closing a row back to 0 does not clear revealedItemId, so the id stays until another
            // row opens.
            if (swipeState.targetValue != 0) {
                revealedItemId.value = item.data.id
            }
        }
        SwipeBox(
            modifier = Modifier.fillMaxWidth(),
            state = swipeState,
            swipeThreshold = 80.dp,
            backgroundContent = { _, progress ->
                RemoveBackground(
                    progress = progress,
                    onClick = {
                        onRemoveClick(item)
                    }
                )
            }
        ) { _, _, _ ->
            FeedItemCard(
                item = item,
                author = users[item.data.owner],
                dataService = dataService,
                currentUserId = currentUserId,
                isUnread = notSeenItems.contains(item.uniqueKey),
                isSaved = isSaved,
                onUserClick = { onUserClick(item.data.owner) },
                onEntityClick = onEntityClick,
                onSaveClick = { item.data.entityId?.let { entityId -> onSaveClick(entityId, item.data.entityType) } },
                onReportClick = { onReportClick(item) },
                onEditGlobalClick = { onEditGlobalClick(item) },
                onDeleteGlobalClick = { onDeleteGlobalClick(item) }
            )
            // Keyed on uniqueKey and seen so a reused row reports again after its item changes;
            // seen items are never reported.
            LaunchedEffect(item.uniqueKey, item.seen) {
                if (!item.seen) onItemSeen(item)
            }
        }
    }
}
