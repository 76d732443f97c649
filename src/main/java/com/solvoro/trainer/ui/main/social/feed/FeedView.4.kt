package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.main.profile.network.FeedItem

@Composable
fun FeedList(
    items: List<FeedItem>,
    users: Map<Long, UserPublicInfoDto>,
    dataService: DataService,
    currentUserId: Long,
    isLastPage: Boolean,
    notSeenItems: Set<String>,
    savedElements: Map<ElementType, Set<Long>>,
    onLoadMore: () -> Unit,
    onUserClick: (Long) -> Unit,
    onEntityClick: (FeedItem, FeedEntityData) -> Unit,
    onSaveClick: (Long, FeedEntityType) -> Unit,
    onItemSeen: (FeedItem) -> Unit,
    onReportClick: (FeedItem) -> Unit,
    onRemoveClick: (FeedItem) -> Unit,
    onEditGlobalClick: (FeedItem) -> Unit = { },
    onDeleteGlobalClick: (FeedItem) -> Unit = { },
)
{
    val listState = rememberLazyListState()
    // Appending a page keeps the same first key, so the effect below does not restart or scroll.
    val firstItemId = remember(items) { items.firstOrNull()?.uniqueKey }
    // A single id means at most one item is revealed at a time.
    var revealedItemId by remember { mutableStateOf<Long?>(null) }
    // When the first item changes, scroll back to the top and close any revealed item.
    LaunchedEffect(firstItemId) {
        if (firstItemId != null) {
            listState.animateScrollToItem(0)
        }
        revealedItemId = null
    }
    // Load more once the last visible item is within five items of the end.
    val shouldLoadMore = remember {
        // derivedStateOf makes readers react only when the boolean flips, not on every scroll
        // frame.
        derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                ?: return@derivedStateOf false
            // totalItemsCount includes the loading footer while more pages remain. With 20 feed
            // items plus the footer (21 entries), this turns true once index 16 is visible. With
            // fewer than five entries, any visible item turns it true.
            lastVisible.index >= listState.layoutInfo.totalItemsCount - 5
        }
    }
    // Keyed on the flag, so onLoadMore fires once per false-to-true change and not again while it
    // stays true.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && !isLastPage) {
            onLoadMore()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 80.dp),
    ) {
        // Keys must be unique; Compose throws on duplicate keys in a lazy list.
        itemsIndexed(items, key = { _, item -> item.uniqueKey }) { _, item ->
            FeedItemContent(
                item = item,
                users = users,
                dataService = dataService,
                currentUserId = currentUserId,
                isNotSeen = item.uniqueKey in notSeenItems,
                savedElements = savedElements,
                revealedItemId = revealedItemId,
                onRevealedItemChange = { revealedItemId = it },
                onUserClick = onUserClick,
                onEntityClick = onEntityClick,
                onSaveClick = onSaveClick,
                onItemSeen = onItemSeen,
                onReportClick = onReportClick,
                onRemoveClick = onRemoveClick,
                onEditGlobalClick = onEditGlobalClick,
                onDeleteGlobalClick = onDeleteGlobalClick,
            )
        }
        if (!isLastPage) {
            item {
                LoadingFooter()
            }
        }
    }
}
