/*
 * Draws the social feed screen with pull-to-refresh, paged loading, swipeable cards and the
 * dialogs that feed actions open. FeedView collects the view model's flows and owns one state
 * holder per dialog. It hands these holders to FeedContent, which picks a layout from the
 * FeedState and wires each list callback either to a view model call or to a write into a holder.
 * FeedView then shows the matching dialog whenever a holder is non-null or the edit flag is set.
 * FeedList pages the items and tracks the single revealed row, and FeedItemContent wraps each
 * FeedItemCard in a SwipeBox whose end action removes the item.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.workout_finished
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.ElementInfoData
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import com.solvoro.trainer.model.workout.TtJson
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.font.FontWeight
import com.solvoro.trainer.ui.common.VerifiedBadge
import telmeto.composeapp.generated.resources.feed_user_system
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.layout.ContentScale
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.social.WorkoutSessionData
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.workout.elements.TagImage
import telmeto.composeapp.generated.resources.feed_action_created
import telmeto.composeapp.generated.resources.feed_action_deleted
import telmeto.composeapp.generated.resources.feed_action_finished
import telmeto.composeapp.generated.resources.feed_action_updated
import telmeto.composeapp.generated.resources.feed_entity_exercise
import telmeto.composeapp.generated.resources.feed_entity_plan
import telmeto.composeapp.generated.resources.feed_entity_routine
import telmeto.composeapp.generated.resources.feed_entity_workout
import telmeto.composeapp.generated.resources.feed_entity_workout_session
import telmeto.composeapp.generated.resources.feed_item_header_pattern
import telmeto.composeapp.generated.resources.feed_item_header_posted_pattern
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.R
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.workout.result.AggregatedData
import com.solvoro.trainer.ui.common.ExpandableColumn
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.workout.results.SumByTypes
import com.solvoro.trainer.ui.workout.results.SessionResultsViewModel
import com.solvoro.trainer.model.workout.result.AggregatedResults
import com.solvoro.trainer.ui.widgets.muscles.MusclesView
import com.solvoro.trainer.ui.workout.elements.TaskValues
import telmeto.shared.generated.resources.total
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import com.solvoro.trainer.model.workout.serialize.JsonElementInfo
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.workout.elements.ElementTypeImage
import telmeto.composeapp.generated.resources.feed_session_duration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.media.image.WebImage
import com.solvoro.trainer.ui.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import telmeto.composeapp.generated.resources.Res as ComposeAppRes
import telmeto.shared.generated.resources.ic_logo_mono
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.title_user_profile
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.height
import androidx.compose.ui.text.style.TextAlign
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.main.RootPage
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import com.solvoro.trainer.ui.common.list.SwipeBox
import com.solvoro.trainer.ui.common.list.rememberSwipeBoxState
import telmeto.composeapp.generated.resources.feed_empty_message
import telmeto.composeapp.generated.resources.feed_error_message

/**
 * Shared modifier for images inside feed cards: full width inset by 48dp on each side, with 8dp
 * rounded corners; callers add a centered alignment.
 */
internal val imageModifier =
    Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 4.dp).clip(RoundedCornerShape(8.dp))

/**
 * Every dialog selection lives in a remembered MutableState, and the same holder object is passed
 * down to FeedContent. A write from a list callback therefore recomposes this function, which then
 * shows the matching dialog.
 */
@Composable
fun FeedView(
    viewModel: FeedViewModel,
    navigator: IRootNavigator,
    modifier: Modifier = Modifier,
    onSearchPressed: () -> Unit,
) {
    // The feed state, users and saved elements are passed on as State objects rather than read
    // here, so the values are read inside FeedContent.
    val feedState = viewModel.state.collectAsState()
    val users = viewModel.users.collectAsState()
    val refreshing by viewModel.isRefreshing.collectAsState()
    val isElementLoading by viewModel.isElementLoading.collectAsState()
    val isSessionLoading by viewModel.isSessionLoading.collectAsState()
    val savedElements = viewModel.savedElements.collectAsState()
    val selectedElementState = remember { mutableStateOf<ElementInfo?>(null) }
    var selectedElement by selectedElementState
    val selectedSessionState = remember { mutableStateOf<WorkoutSession?>(null) }
    var selectedSession by selectedSessionState
    val reportItemState = remember { mutableStateOf<FeedItem?>(null) }
    var reportItem by reportItemState
    val editItemState = remember { mutableStateOf<FeedItem?>(null) }
    var editItem by editItemState
    val editDialogOpenState = remember { mutableStateOf(false) }
    var editDialogOpen by editDialogOpenState
    val deleteItemState = remember { mutableStateOf<FeedItem?>(null) }
    var deleteItem by deleteItemState
    val deleteEntityState = remember { mutableStateOf<FeedItem?>(null) }
    var deleteEntity by deleteEntityState
    // Z-order inside the Box: the refreshable feed, then the floating buttons, then the dialogs,
    // then the dimming loading overlay on top.
    Box(modifier = modifier.fillMaxSize()) {
        // Pulling down calls loadFeed(true), and the spinner follows the view model's isRefreshing
        // flow rather than local state.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { viewModel.loadFeed(true) },
            modifier = Modifier.fillMaxSize(),
        ) {
            // The receiver BoxScope is passed as scope so that the Loading branch in FeedContent
            // can centre its spinner with align.
            FeedContent(
                viewModel =
                    viewModel,
                navigator =
                    navigator,
                feedState =
                    feedState,
                onSearchPressed =
                    onSearchPressed,
                users =
                    users,
                savedElements =
                    savedElements,
                selectedElement =
                    selectedElementState,
                selectedSession =
                    selectedSessionState,
                reportItem =
                    reportItemState,
                deleteItem =
                    deleteItemState,
                editItem =
                    editItemState,
                editDialogOpen =
                    editDialogOpenState,
                deleteEntity =
                    deleteEntityState,
                scope =
                    this,
            )
        }
        // Floating buttons stacked in the bottom-end corner, 16dp apart; the list's 80dp bottom
        // content padding keeps the last card clear of them.
        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // The create button is left out in previews (LocalInspectionMode) and for users who
            // are not super users.
            if (!LocalInspectionMode.current && AppState.isSuperUser) {
                ActionButton(
                    Icons.Default.Add,
                    "create global post",
                    { editItem = null; editDialogOpen = true },
                )
            }
            ActionButton(Icons.Default.Search, "search", onSearchPressed)
        }
        // Shown whenever an element has been picked, either from a feed card or from the session
        // overview's onWorkoutClick; dismissing clears the holder.
        selectedElement?.let { element ->
            ElementInfoDialog(
                element = element,
                onDismiss = { selectedElement = null },
                navigator = navigator
            )
        }
        // The session overview stays open while selectedSession is set, and its title is resolved
        // once per session.
        selectedSession?.let { session ->
            SessionOverviewDialog(
                session = session,
                dataService = viewModel.dataService,
                null,
                title =
                    remember(session) {
                        // Looks up the session's workout by tag in the local data service; if it
                        // is not found, or its name is null, the title falls back to the
                        // workout_finished string.
                        viewModel.dataService.getWorkoutByTag(session.workoutId.tag)?.name?.value
                    }
                        ?: stringResource(Res.string.workout_finished),
                apiClient = viewModel.api,
                onWorkoutClick = { selectedElement = it },
                onDismiss = { selectedSession = null },
            )
        }
        // Report target: a post id wins over the entity id. For example, postId 7 with entityId 3
        // reports content 7 as POST, while no postId with entityId 3 reports 3 with the type
        // mapped from entityType.
        reportItem?.let { item ->
            val contentId = item.data.postId ?: item.data.entityId
            val contentType =
                if (item.data.postId != null) ModeratedContentType.POST
                else item.data.entityType.toModeratedContentType()
            // If there is no id, or the entity type maps to no moderated type, the holder is
            // cleared in place and no dialog appears.
            if (contentId == null || contentType == null) {
                reportItem = null
            } else {
                ReportDialog(
                    contentId = contentId,
                    contentType = contentType,
                    apiClient = viewModel.api,
                    onReported = { viewModel.reportFeedItem(item) },
                    onDismiss = { reportItem = null },
                )
            }
        }
        // One dialog serves both create and edit: dto is null when editItem is null, and onSubmit
        // picks createGlobalPost or updateGlobalPost on the same test.
        if (editDialogOpen) {
            GlobalPostEditDialog(
                dto = editItem?.data,
                dataHolder = viewModel.dataHolder,
                dataService = viewModel.dataService,
                onDismiss = { editDialogOpen = false },
                onSubmit = { request ->
                    val item = editItem
                    if (item == null) viewModel.createGlobalPost(request) {}
                    else viewModel.updateGlobalPost(item.data.id, request) {}
                    editDialogOpen = false
                },
            )
        }
        // Deleting a global post. The holder is cleared before the view model call, so the dialog
        // closes even if the delete does not complete.
        deleteItem?.let { item ->
            DeleteDialog(
                text = { Text("Are you sure you want to delete this post?") },
                onDismiss = { deleteItem = null },
                onDelete = {
                    deleteItem = null
                    viewModel.deleteGlobalPost(item.data.id)
                },
            )
        }
        // Removing a feed entity passes the item's source along with its id, so the view model can
        // tell which feed the item came from.
        deleteEntity?.let { item ->
            DeleteDialog(
                text = { Text("Are you sure you want to delete this?") },
                onDismiss = { deleteEntity = null },
                onDelete = {
                    deleteEntity = null
                    viewModel.removeFeedItem(item.data.id, item.source)
                },
            )
        }
        // While an element or a session is being fetched for a dialog, a 30% black layer with a
        // centered spinner covers the whole screen.
        if (isElementLoading || isSessionLoading) {
            Box(
                modifier =
                    Modifier.fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.3f))
                        .clickable(enabled = false) {},
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

private fun refreshFeed(model: FeedViewModel) {
    model.loadFeed()
}

private fun entityClick(
    model: FeedViewModel,
    elementInfoState: MutableState<ElementInfo>,
    sessionState: MutableState<WorkoutSession>,
    item: FeedItem,
    data: FeedEntityData
) {
    handleEntityClick(model, item, data, { elementInfoState.value = it }, { sessionState.value = it })
}

private fun requestDelete(state: MutableState<FeedItem?>, item: FeedItem) {
    state.value = item
}

private fun dismissPostDialog(state: MutableState<Boolean>) {
    state.value = false
}

// Creates a new post when nothing is being edited, otherwise updates the edited one.
private fun submitPost(
    model: FeedViewModel,
    editedItemState: MutableState<FeedItem?>,
    dialogState: MutableState<Boolean>,
    request: CreateGlobalPostRequest
) {
    val item = editedItemState.value
    if (item == null) {
        model.createGlobalPost(request) { dialogState.value = false }
    } else {
        model.updateGlobalPost(item.data.id, request) { dialogState.value = false }
    }
}

private fun confirmRemove(model: FeedViewModel, item: FeedItem, state: MutableState<FeedItem?>) {
    model.removeFeedItem(item.data.id, item.source)
    state.value = null
}

private fun confirmDelete(model: FeedViewModel, item: FeedItem, state: MutableState<FeedItem?>) {
    model.deleteGlobalPost(item.data.id)
    state.value = null
}

/**
 * Floating action button whose container and content colours are the theme's primary-container
 * pair at 80% alpha.
 */
@Composable
private fun ActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.8f),
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f)
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}

/**
 * Routes a card tap to a dialog. A workout session with an entity id wins and returns early,
 * whatever the decoded data is. Otherwise only ElementInfoData with an id loads the element. Any
 * other combination, such as a plain post or data that failed to decode, does nothing.
 */
private fun handleEntityClick(
    viewModel: FeedViewModel,
    item: FeedItem,
    data: FeedEntityData?,
    onShowElement: (ElementInfo) -> Unit,
    onShowSession: (WorkoutSession) -> Unit
) {
    val id = item.data.entityId
    if (item.data.entityType == FeedEntityType.WorkoutSession && id != null) {
        // The session arrives through the callback once loadSession has it, and it is then stored
        // in the caller's holder to open the overview.
        viewModel.loadSession(id) { session -> onShowSession(session) }
        return
    }
    if (data is ElementInfoData && id != null) {
        // The entity type is forwarded so that the view model knows which kind of element to load
        // and store.
        viewModel.loadAndStoreElement(id, item.data.entityType) { element -> onShowElement(element) }
    }
}

/**
 * Lazily lists the feed items and asks for the next page near the end. It also keeps at most one
 * row swiped open at a time through revealedItemId.
 */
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
    onEntityClick: (FeedItem, FeedEntityData?) -> Unit,
    onSaveClick: (Long, FeedEntityType) -> Unit,
    onItemSeen: (FeedItem) -> Unit,
    onReportClick: (FeedItem) -> Unit,
    onRemoveClick: (FeedItem) -> Unit,
    onEditGlobalClick: (FeedItem) -> Unit = { },
    onDeleteGlobalClick: (FeedItem) -> Unit = { },
)
{
    val listState = rememberLazyListState()
    // Keyed on the items list, so a new list whose first item has a different uniqueKey, such as a
    // refresh that brings newer items to the top, restarts the effect below.
    val firstItemId = remember(items) { items.firstOrNull()?.uniqueKey }
    var revealedItemId by remember { mutableStateOf<Long?>(null) }
    // When the first item changes, scroll back to the top and close any revealed item.
    LaunchedEffect(firstItemId) {
        // An empty list gives a null id: there is no scroll, but any revealed row is still closed.
        if (firstItemId != null) {
            listState.animateScrollToItem(0)
        }
        revealedItemId = null
    }
    // Load more once the last visible item is within five items of the end.
    val shouldLoadMore = remember {
        // derivedStateOf recomputes on every scroll but only notifies readers when the boolean
        // flips. totalItemsCount includes the trailing loading item, so with 20 items plus the
        // indicator (21 in total), seeing index 16 or higher makes it true.
        derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                ?: return@derivedStateOf false
            lastVisible.index >= listState.layoutInfo.totalItemsCount - 5
        }
    }
    // The effect reruns only when the flag changes. A page load that adds items makes it false
    // again until the user scrolls near the new end.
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
        // Each row is keyed by uniqueKey, so keys must be unique across the list because
        // LazyColumn rejects duplicate keys. Stable keys also keep each row's remembered swipe and
        // decode state when items are inserted above it.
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
        // A trailing loading row is shown while more pages remain. Being in the list, it also
        // counts toward the load-more threshold.
        if (!isLastPage) {
            item(content = ComposableSingletonsFeedViewKt.loadingIndicatorItem)
        }
    }
}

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
    // The new flag is frozen for the life of this item id. The highlight therefore stays after the
    // item is reported as seen and drops out of the not-seen set, until the card leaves
    // composition.
    val isNewItem = remember(item.data.id) { isNew }

    // Decode entity data once per data change; null if absent or malformed
    val entityData = remember(item.data.data) {
        try {
            item.data.data?.let {
                TtJson.liberal.decodeFromJsonElement(FeedEntityData.serializer(), it)
            }
        } catch (_: Exception) { null }
    }

    // The click lambda is rebuilt only when the handler, the item or the decoded data changes, so
    // the Card's clickable modifier keeps a stable callback between recompositions.
    val cardClick = remember(onEntityClick, item, entityData) { { onEntityClick(item, entityData) } }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable(onClick = cardClick),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) { feedItemCardContent(isNewItem, item, isSaved, dataService, entityData, onSaveClick, onDeleteGlobalClick, onEditGlobalClick, onReportClick, currentUserId, user, onUserClick) }
}

@Composable
private fun BriefEventInfo(
    user: UserPublicInfoDto?,
    item: FeedItem,
) {
    // Header text block: the owner's name line above the event line.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OwnerInfo(user = user, item = item)
        EventInfo(item = item)
    }
}

@Composable
private fun OwnerInfo(user: UserPublicInfoDto?, item: FeedItem) {
    // An owner id of 0 marks a system-generated event
    val isSystem = item.data.owner == 0L
    // Before the owner's public info has loaded, user is null and the name shows as an empty
    // string.
    val text = if (isSystem) stringResource(telmeto.composeapp.generated.resources.Res.string.feed_user_system) else user?.fullName ?: ""
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The handle and the verified badge appear only for a real, loaded user.
        if (user != null && !isSystem) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = " • @${user.username}",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelSmall,

                    )
            }
            VerifiedBadge(user.isVerified, user.id, Modifier.padding(start = 4.dp).size(10.dp))
        }
    }

}

/**
 * Builds the grey header line. A plain post says when it was posted; entity events fill the
 * pattern with the time ago, the action and the entity kind.
 */
@Composable
private fun EventInfo(item: FeedItem) {
    val dateStr = DateTimeUtils.timeAgo(item.data.eventTime)
    // The Empty entity type marks a text or media post with no attached entity, so only the time
    // goes into the posted pattern.
    if( item.data.entityType == FeedEntityType.Empty ) {
        Text(
            text = stringResource(ComposeAppRes.string.feed_item_header_posted_pattern, dateStr),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.secondary
        )
        return
    }
    val eventStr = when(item.data.eventType) {
        FeedEventType.Created -> {
            // A created workout session uses the finished wording instead of the created wording.
            if( item.data.entityType == FeedEntityType.WorkoutSession ) {
                stringResource(ComposeAppRes.string.feed_action_finished) }
            else { stringResource(ComposeAppRes.string.feed_action_created) }
        }
        FeedEventType.Updated -> stringResource(ComposeAppRes.string.feed_action_updated)
        FeedEventType.Deleted -> stringResource(ComposeAppRes.string.feed_action_deleted)
    }
    val entityStr = when(item.data.entityType) {
        FeedEntityType.Exercise -> stringResource(ComposeAppRes.string.feed_entity_exercise)
        FeedEntityType.Routine -> stringResource(ComposeAppRes.string.feed_entity_routine)
        FeedEntityType.Workout -> stringResource(ComposeAppRes.string.feed_entity_workout)
        FeedEntityType.Plan -> stringResource(ComposeAppRes.string.feed_entity_plan)
        FeedEntityType.WorkoutSession -> stringResource(ComposeAppRes.string.feed_entity_workout_session)
        // Empty has already returned above; this branch only keeps the when exhaustive over the
        // enum.
        FeedEntityType.Empty -> ""
    }
    val headerText = stringResource(ComposeAppRes.string.feed_item_header_pattern, dateStr, eventStr, entityStr)
    Text(
        text = headerText,
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Body in fixed order: title, media, text, action button, then an entity view chosen by the
 * decoded data's type. Null or empty fields are skipped.
 */
@Composable
private fun ItemBody(item: FeedItem, isSaved: Boolean, service: DataService, data: FeedEntityData?, onSaveClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        item.data.title?.let { title ->
            if( title.isNotEmpty() ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.size(4.dp))
            }
        }

        // A media entry can carry both a tag image and a web image, and each one that is non-empty
        // is drawn, the tag image first.
        item.data.media?.let { media ->
            if( media.tag.isNotEmpty() ) {
                TagImage(
                    tag = media.tag,
                    modifier = imageModifier.align(Alignment.CenterHorizontally),
                    placeholder = { }
                )
            }
            if( media.image.isNotEmpty() ) {
                WebImageWithDialog(
                    url = media.image,
                    modifier = imageModifier.align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop,
                    placeholder = { }
                )
            }
        }

        item.data.text?.let { text ->
            if( text.isNotEmpty() ) {
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
        }

        item.data.actionUrl?.let { actionUrl ->
            ActionUrl(
                actionUrl = actionUrl,
                item = item,
                modifier = Modifier.padding(vertical = 4.dp).align(Alignment.End)
            )
        }

        // Data that failed to decode is null, so such items show only the generic fields above.
        if( data is WorkoutSessionData ) {
            data.sessionInfo?.let { info ->
                WorkoutSessionDataView(info, service)
            }
        } else if( data is ElementInfoData ) {
            data.element?.let { element ->
                ElementInfoDataView(element, isSaved, onSaveClick)
            }
        }
    }
}

@Composable
private fun ActionUrl(actionUrl: String, item: FeedItem, modifier: Modifier = Modifier) {
    // The action button exists only for items from the Global source; other items show no button
    // and no trailing spacer.
    if (item.source !== FeedItemSource.Global) return
    val handler = LocalUriHandler.current
    Button(
        onClick = { try { handler.openUri(actionUrl) } catch (e: Exception) {} },
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
            contentColor = MaterialTheme.colorScheme.primary,
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
    ) {
        Text(stringResource(R.string.action_open_url), fontSize = 8.sp)
    }
    Spacer(modifier = Modifier.size(8.dp))
}

@Composable
private fun WorkoutSessionDataView(
    info: WorkoutSessionInfo,
    service: DataService,
) {
    // The conversion to a WorkoutSession and the summary aggregation both go through the data
    // service and are redone only when info changes.
    val session = remember(info) {
        info.convert(service)
    }
    val data = remember(info) {
        info.results.toSummaryAggregatedData(service)
    }
    // Compose view of the workout data when the feed item has attached workout data
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // if the workout has an image, show it
        val imageUrl = session.media?.image
        // The image block is shown only when the session's media has a non-empty image URL.
        if (!imageUrl.isNullOrEmpty()) {
            WebImageWithDialog(
                url = imageUrl,
                modifier = imageModifier.align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth,
            ) {
            }
        }
    }
    // the actual data on the session
    SessionResults(
        session = session,
        data = data,
        precise = info.precise,
        service = service,
    )
}

@Composable
private fun SessionResults(
    session: WorkoutSession,
    data: AggregatedData,
    precise: Boolean,
    service: DataService,
    modifier: Modifier = Modifier,
) {
    // Data by type
    val model = remember(data) {
        SessionResultsViewModel(service, aggregatedData = data)
    }
    // The totals and any session notes are always visible, while the per-type sums appear only
    // when the column is expanded.
    ExpandableColumn(
        modifier = modifier,
        content = {
            val aggregated by model.aggregated.collectAsStateWithLifecycle()
            TotalValuesSum(session, aggregated.total, precise, service)
            if (session.notes.isNotEmpty()) {
                Text(
                    text = session.notes,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
                )
            }

        },
        expandableContent = {
            SumByTypes(
                model = model,
                elevation = 0.dp,
            )
        },
    )
}

/**
 * Summary row: a muscle map on the left, and the workout title, duration and summed task values on
 * the right.
 */
@Composable
fun TotalValuesSum(
    session: WorkoutSession, data: AggregatedResults, precise: Boolean, dataService: DataService
) {
    Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            MusclesView(
                modifier = Modifier.size(80.dp),
                involveRate = data.muscles.normalized(),
            )
            Column(modifier = Modifier.padding(8.dp).weight(1f)) {
                SessionWorkoutTitle(
                    session,
                    precise,
                    dataService,
                )
                Text(text = stringResource(Res.string.total) + ":", fontWeight = FontWeight.Bold)
                TaskValues(
                    values = data.sum, modifier = Modifier, precise = precise,
                )
            }
        }
    }
}

@Composable
private fun SessionWorkoutTitle(session: WorkoutSession, exact: Boolean, service: DataService) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val workout = remember(session) {
                // A workout missing from local data falls back to an empty workout for the
                // session's user, so a name can still be read.
                service.getWorkoutByTag(session.workoutId.tag) ?: Workout.emptyWorkout(session.id.userId)
            }

            Text(
                text = workout.name.value,
                style = MaterialTheme.typography.titleSmall
            )

            // The exact flag shows the real duration; otherwise the value is rounded up and
            // prefixed with a tilde.
            val s = if (exact) {
                DateTimeUtils.formatDuration(session.duration)
            } else {
                // Round the duration up to the next half hour
                val period = 30 * 60
                // Integer ceiling to a multiple of 1800: 1 becomes 1800, 1800 stays 1800 and 1801
                // becomes 3600. Zero or negative durations show as 0.
                val duration = if (session.duration > 0) {
                    (((session.duration + (period - 1)) / period) * period).toLong()
                } else {
                    0L
                }
                "~" + DateTimeUtils.formatDuration(duration)
            }
            Text(
                text = stringResource(ComposeAppRes.string.feed_session_duration, s),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The feelings icon is drawn only when the session has a feelings value set.
        if (session.feelings != Feelings.NotSet) {
            FeelingsView(
                session.feelings,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    }
}

@Composable
private fun ElementInfoDataView(
    info: JsonElementInfo,
    isSaved: Boolean,
    onSaveClick: () -> Unit,
) {
    // The JSON element info is converted once per info value to get its type and its localized
    // name.
    val elementInfo = remember(info) { info.convert() }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ElementTypeImage(
            type = elementInfo.type,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = TrueColors.trueRed
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = elementInfo.name.value,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The save button disappears once the element appears in the saved set, as computed by
        // FeedItemContent.
        if (!isSaved) {
            IconButton(
                onClick = onSaveClick,
                content = ComposableSingletonsFeedViewKt.downloadIconDescription
            )
        }
    }
}

/**
 * The card's content: the owner and what happened, the new-item dot and the actions menu, then the
 * body. Super users may edit and delete global posts; items of others can be reported.
 */
@Composable
private fun feedItemCardContent(
    isNew: Boolean,
    item: FeedItem,
    isSaved: Boolean,
    dataService: DataService,
    entityData: FeedEntityData?,
    onSaveClick: () -> Unit,
    onDeleteGlobalClick: () -> Unit,
    onEditGlobalClick: () -> Unit,
    onReportClick: () -> Unit,
    currentUserId: Long,
    user: UserPublicInfoDto?,
    onUserClick: () -> Unit,
) {
    // The new flag tints the whole content column with the secondary container colour, not only
    // the user row.
    val displayPublicInfo = user
    val userInfoBackground = if (isNew) Modifier.background(MaterialTheme.colorScheme.secondaryContainer) else Modifier

    Column(modifier = Modifier
        .padding(12.dp)
        .clip(RoundedCornerShape(8.dp))
        .then(userInfoBackground)) {

        // Top bar with user info, profile link, brief activity info, and menu
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserInfoView(
                    user = displayPublicInfo,
                    isSystem = item.data.owner == 0L,
                    onUserClick = onUserClick,
                )
                Spacer(Modifier.width(8.dp))
                BriefEventInfo(displayPublicInfo, item)
            }
            if (isNew){
                NewItemLabel()
            }
            // Show the admin-only action menu for global feed items.
            if ((!LocalInspectionMode.current && AppState.isSuperUser())
                && item.source == FeedItemSource.Global
            ) {
                // Skipped in previews (LocalInspectionMode) so that AppState.isSuperUser() is
                // never called there. Superusers get edit, delete and report, but only on
                // Global items.
                ThirdPartyItemActionMenu(
                    onEdit = onEditGlobalClick,
                    onDelete = onDeleteGlobalClick,
                    onReport = onReportClick
                )
            } else if (item.data.owner != currentUserId) {
                // Items owned by someone else can be reported; the user's own items get no menu.
                ThirdPartyItemActionMenu(
                    onReport = onReportClick
                )
            }
        }

        // The body follows the header row, separated by a fixed 8dp gap.
        Spacer(Modifier.size(8.dp))

        ItemBody(
            item,
            isSaved,
            dataService,
            entityData,
            onSaveClick,
        )
    }
}

@Composable
private fun NewItemLabel() {
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(8.dp)
            .background(
                color = MaterialTheme.colorScheme.primary,
                shape = CircleShape
            )
    )
}

@Composable
private fun UserInfoView(
    user: UserPublicInfoDto?,
    isSystem: Boolean,
    onUserClick: () -> Unit
) {
    // This local modifier shadows the top-level imageModifier: a 40dp circle that can be clicked
    // only for non-system owners.
    val imageModifier =
        Modifier
            .size(40.dp)
            .clip(CircleShape)
            .then(if (!isSystem) Modifier.clickable(onClick = onUserClick) else Modifier)

    // System items show the app logo; other owners show their profile picture, with a person icon
    // while it loads or when there is none.
    if (isSystem) {
        Icon(
            painter = painterResource(Res.drawable.ic_logo_mono),
            contentDescription = stringResource(ComposeAppRes.string.feed_user_system),
            modifier = imageModifier
        )
    } else {
        WebImage(
            user?.profilePicture,
            modifier = imageModifier,
            placeholder = {
                Icon(
                    painter = painterResource(Res.drawable.ic_person_24),
                    contentDescription = stringResource(Res.string.title_user_profile),
                    modifier = imageModifier
                )
            },
        )
    }
}

/**
 * The feed in its current state: a spinner while loading, a hint to find users when empty, the
 * error with a retry, or the list. The holders belong to FeedView, which shows the dialogs.
 */
@Composable
private fun FeedContent(
    viewModel: FeedViewModel,
    navigator: IRootNavigator,
    feedState: State<FeedState>,
    onSearchPressed: () -> Unit,
    users: State<Map<Long, UserPublicInfoDto>>,
    savedElements: State<Map<ElementType, Set<Long>>>,
    selectedElement: MutableState<ElementInfo?>,
    selectedSession: MutableState<WorkoutSession?>,
    reportItem: MutableState<FeedItem?>,
    deleteItem: MutableState<FeedItem?>,
    editItem: MutableState<FeedItem?>,
    editDialogOpen: MutableState<Boolean>,
    deleteEntity: MutableState<FeedItem?>,
    scope: BoxScope,
) {
    // Only the Success branch builds the list. Loading centres a spinner through the passed
    // BoxScope, and Empty and Error scroll vertically so that pull-to-refresh still works on them.
    when (val state = feedState.value) {
        is FeedState.Loading -> with(scope) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        is FeedState.Empty -> Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ComposeAppRes.string.feed_empty_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(16.dp))
            Button(onClick = onSearchPressed, content = ComposableSingletonsFeedViewKt.feedFindUsersLabel)
        }

        is FeedState.Error -> Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ComposeAppRes.string.feed_error_message, state.message),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            // Retry calls loadFeed with refresh set to true, the same as a pull-to-refresh.
            Button(onClick = { viewModel.loadFeed(refresh = true) }, content = ComposableSingletonsFeedViewKt.feedRetryLabel)
        }

        is FeedState.Success -> {
            // The current user id is read once when this branch first composes. FeedItemCard
            // compares it with each item's owner to decide whether a report menu is shown.
            val userId = remember { UserService.currentUser().id }
            FeedList(
                items = state.items,
                users = users.value,
                dataService = viewModel.dataService,
                currentUserId = userId,
                isLastPage = state.isLastPage,
                notSeenItems = viewModel.notSeenItems,
                savedElements = savedElements.value,
                onLoadMore = { viewModel.loadFeed() },
                onUserClick = { id -> navigator.navigateTo(RootPage.UserOverview(id)) },
                onEntityClick = { item, data ->
                    handleEntityClick(viewModel, item, data, { selectedElement.value = it }, { selectedSession.value = it })
                },
                onSaveClick = { id, type -> viewModel.downloadAndSaveElement(id, type) },
                onItemSeen = { item -> viewModel.updateSeenPosition(item) },
                onReportClick = { item -> reportItem.value = item },
                onRemoveClick = { item -> deleteEntity.value = item },
                onEditGlobalClick = { item ->
                    editItem.value = item
                    editDialogOpen.value = true
                },
                onDeleteGlobalClick = { item -> deleteItem.value = item },
            )
        }
    }
}

/**
 * One feed row: the card, which a swipe to the start moves aside to reveal the remove action.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FeedItemContent(
    item: FeedItem,
    users: Map<Long, UserPublicInfoDto>,
    dataService: DataService,
    currentUserId: Long,
    isNotSeen: Boolean,
    savedElements: Map<ElementType, Set<Long>>,
    revealedItemId: Long?,
    onRevealedItemChange: (Long?) -> Unit,
    onUserClick: (Long) -> Unit,
    onEntityClick: (FeedItem, FeedEntityData?) -> Unit,
    onSaveClick: (Long, FeedEntityType) -> Unit,
    onItemSeen: (FeedItem) -> Unit,
    onReportClick: (FeedItem) -> Unit,
    onRemoveClick: (FeedItem) -> Unit,
    onEditGlobalClick: (FeedItem) -> Unit,
    onDeleteGlobalClick: (FeedItem) -> Unit,
) {
    // isSaved is false for entity types that map to no element type, or when there is no entity
    // id. Otherwise the id is looked up in the saved set for that type.
    val elementType = item.data.entityType.toElementType()
    val isSaved = elementType != null && item.data.entityId != null &&
        savedElements[elementType]?.contains(item.data.entityId) == true
    // The swipe starts closed at offset 0 and is remembered per row key.
    val swipeState = rememberSwipeBoxState(0)
    // Collapse this row when another row gets revealed
    LaunchedEffect(revealedItemId) {
        // Closes this row whenever the revealed id names another row, or is reset to null, for
        // example after the feed's first item changes.
        if (revealedItemId != item.data.id) {
            swipeState.animateTo(0)
        }
    }
    // Remember this row as the revealed one once it is swiped open
    LaunchedEffect(swipeState.targetValue) {
        if (swipeState.targetValue != 0) {
            onRevealedItemChange(item.data.id)
        }
    }
    SwipeBox(
        modifier = Modifier.fillMaxWidth(),
        state = swipeState,
        endContentWidth = 80.dp,
        endContent = { state, offset -> FeedSwipeDeleteBox(state, offset, item, onRemoveClick) },
    ) { _, _, _ ->
        FeedItemCard(
            item = item,
            user = users[item.data.owner],
            dataService = dataService,
            currentUserId = currentUserId,
            isNew = isNotSeen,
            isSaved = isSaved,
            onUserClick = { onUserClick(item.data.owner) },
            onEntityClick = onEntityClick,
            onSaveClick = { item.data.entityId?.let { entityId -> onSaveClick(entityId, item.data.entityType) } },
            onReportClick = { onReportClick(item) },
            onEditGlobalClick = { onEditGlobalClick(item) },
            onDeleteGlobalClick = { onDeleteGlobalClick(item) }
        )
        // Because LazyColumn composes only rows near the viewport, this marks an item seen when
        // its row first appears. It runs again if the key or the seen flag changes, but reports
        // only items that are not yet seen.
        LaunchedEffect(item.uniqueKey, item.seen) {
            if (!item.seen) onItemSeen(item)
        }
    }
}
