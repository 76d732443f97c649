/*
 * Renders a user's overview as a row of five icon tabs with the selected page drawn below it. The
 * selected position is kept in saveable state and picks one private tab composable. Each tab
 * collects its own flow from UserOverviewModel with collectAsStateWithLifecycle and shows a
 * loading indicator, a "not available" or empty message, or the content. The workouts and routines
 * tabs pass report requests up to UserOverviewTabs, which owns that ReportDialog. The feed tab
 * keeps its own state for viewing elements and sessions and for reporting posts. Saving always
 * goes through model.saveElement, and DownloadAction hides its icon once the element's global id
 * appears in savedElements.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ChecklistRtl
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FeaturedPlayList
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.moderation.ModeratedContentType.Companion.toModeratedContentType
import com.solvoro.trainer.api.social.ElementInfoData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.data.ThirdPartyRoutinesHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.content.ElementsView
import com.solvoro.trainer.ui.main.profile.StatisticsView
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.main.social.feed.FeedList
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.WorkoutsList
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.not_available
import telmeto.shared.generated.resources.user_feed_empty_message
import telmeto.shared.generated.resources.workout_finished

/**
 * Tab row with the statistics, feed, calendar, workouts and routines of a user.
 */
@Composable
fun UserOverviewTabs(
    model: UserOverviewModel,
    navigator: IWorkoutNavigator,
    modifier: Modifier = Modifier,
) {
    // The list is rebuilt on every recomposition, and its order fixes each tab's index. Reordering
    // entries changes which page a restored selectedIndex points to, because the page is looked up
    // by position.
    val tabs = listOf(
        UserTab(icon = { Icon(Icons.Default.GridView, contentDescription = "Statistics") }, page = UserOverviewTab.Statistics),
        UserTab(icon = { Icon(Icons.Default.FeaturedPlayList, contentDescription = "Feed") }, page = UserOverviewTab.Feed),
        UserTab(icon = { Icon(Icons.Default.CalendarMonth, contentDescription = "Calendar") }, page = UserOverviewTab.Calendar),
        UserTab(icon = { Icon(Icons.Default.ArrowForwardIos, contentDescription = "My Workouts") }, page = UserOverviewTab.Workouts),
        UserTab(icon = { Icon(Icons.Default.ChecklistRtl, contentDescription = "My Routines") }, page = UserOverviewTab.Routines),
    )
    // rememberSaveable keeps the chosen tab across recreation. The value must stay within 0..4,
    // because tabs[selectedIndex] indexes the list directly.
    var selectedIndex by rememberSaveable { mutableStateOf(0) }
    // Holds the workout or routine the user asked to report, and a non-null value opens the dialog
    // below. Plain remember means a pending report is lost on recreation, unlike the selected tab.
    var elementInfo by remember { mutableStateOf<ElementInfo?>(null) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The tab row's selection indicator follows the same index that picks the page, so both
        // always agree.
        PrimaryTabRow(selectedTabIndex = selectedIndex) {
            // Each tab puts only the icon in its text slot, so the contentDescription strings are
            // the only labels.
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = selectedIndex == index,
                    onClick = { selectedIndex = index },
                    modifier = Modifier.clip(RoundedCornerShape(2.dp)),
                    text = { tab.icon() }
                )
            }
        }

        // The caller's modifier applies only to the page area, not to the tab row above it.
        Box(modifier = modifier) {
            // The branch is chosen by the tab's page value, not its index, so the order of these
            // branches does not need to match the list order.
            when (tabs[selectedIndex].page) {
                UserOverviewTab.Statistics -> UserStatisticsTab(model, navigator)
                UserOverviewTab.Calendar -> UserCalendarTab(model, navigator)
                // The workouts and routines pages report through this callback, which stores the
                // element so the dialog below can show.
                UserOverviewTab.Workouts -> UserWorkoutsTab(model, navigator) { elementInfo = it }
                UserOverviewTab.Routines -> UserRoutinesTab(model, navigator) { elementInfo = it }
                UserOverviewTab.Feed -> UserFeedTab(model, navigator)
            }
        }
    }

    // The dialog is drawn outside the Column, and only elements with a global id get one. The
    // element's type is mapped to a moderation content type for the dialog.
    elementInfo?.let { element ->
        val id = element.id.global
        if (id != null) {
            // Dismissing clears elementInfo, which removes the dialog on the next recomposition.
            ReportDialog(
                id,
                element.type.toModeratedContentType(),
                model.api,
                onDismiss = { elementInfo = null },
            )
        }
    }
}

/**
 * Shows a loading indicator while statistics load. After loading, it shows StatisticsView only
 * when both data and its statistics are present, and otherwise leaves the scrollable column empty.
 */
@Composable
private fun UserStatisticsTab(model: UserOverviewModel, navigator: IWorkoutNavigator) {
    // Reading .value during composition subscribes this composable, so each emission recomposes
    // the tab.
    val stats = model.statistics.collectAsStateWithLifecycle().value
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (stats.isLoading) {
            LoadingDataIndicator()
        } else {
            stats.data?.statistics?.let { s ->
                StatisticsView(s, navigator)
            }
        }
    }
}

/**
 * Lists the viewed user's routines. Each card gets a report menu and, while the routine isn't
 * saved yet, a download icon.
 */
@Composable
private fun UserRoutinesTab(
    model: UserOverviewModel,
    navigator: IWorkoutNavigator,
    onReport: (ElementInfo) -> Unit
) {
    // Both flows are collected up front, so a change in saved elements recomposes the list and
    // hides icons of newly saved routines.
    val routines = model.personalRoutines.collectAsStateWithLifecycle().value
    val savedElements = model.savedElements.collectAsStateWithLifecycle().value

    // The checks run in order, so loading wins even when stale items are present, and an empty
    // list shows the not_available text.
    when {
        routines.isLoading -> LoadingDataIndicator()
        routines.items.isEmpty() -> Text(
            stringResource(Res.string.not_available),
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
        )

        else -> {
            // Keyed on `routines.items`, so each new emission rebuilds the holder with the current
            // user id and the new items.
            val elementsDataHolder = remember(routines.items) {
                // The holder gets the signed-in user's id from UserService, not the viewed user's
                // id.
                ThirdPartyRoutinesHolder(
                    UserService.currentUser().id,
                    routines.items
                )
            }
            // No plans are passed. The rightTop slot is drawn for every element, so each card gets
            // the action menu followed by the download icon.
            ElementsView(
                items = elementsDataHolder,
                plans = null,
                navigator = navigator,
                rightTop = { element ->
                    ThirdPartyItemActionMenu(onReport = { onReport(element) })
                    DownloadAction(element, savedElements) { model.saveElement(element) }
                }
            )
        }
    }
}

/**
 * Same layout as the routines tab, but for workouts passed straight to WorkoutsList without a
 * holder.
 */
@Composable
private fun UserWorkoutsTab(
    model: UserOverviewModel,
    navigator: IWorkoutNavigator,
    onReport: (ElementInfo) -> Unit
) {
    val workouts = model.personalWorkouts.collectAsStateWithLifecycle().value
    if (workouts.isLoading) {
        LoadingDataIndicator()
    } else {
        // Saved elements are collected only after loading ends, so the download icons reflect the
        // latest saves.
        val savedElements = model.savedElements.collectAsStateWithLifecycle().value
        if (workouts.items.isEmpty()) {
            Text(
                stringResource(Res.string.not_available),
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        } else {
            // Each workout's menu and download icon act on that workout. A report goes up to
            // UserOverviewTabs, and a download calls model.saveElement.
            WorkoutsList(
                items = workouts.items,
                navigator = navigator,
                rightTop = { workout ->
                    ThirdPartyItemActionMenu(onReport = { onReport(workout) })
                    DownloadAction(workout, savedElements) { model.saveElement(workout) }
                }
            )
        }
    }
}

/**
 * Shows a clickable download icon unless the item is already saved.
 */
@Composable
private fun DownloadAction(
    item: ElementInfo,
    savedElements: Map<ElementType, Set<Long>>,
    onClick: () -> Unit
) {
    // Example: an item of type T with global id 42, and savedElements[T] = {42}, gives exists =
    // true, so no icon is shown. If the global id is null or the type has no entry, exists is
    // false and the icon is shown.
    val exists = item.id.global?.let { id -> savedElements[item.type]?.contains(id) } ?: false
    if (!exists) {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = "Download",
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}

/**
 * Shows the viewed user's feed with paging, dialogs for opened elements and sessions, reporting of
 * posts, and a blocking progress overlay while an element or session loads.
 */
@Composable
private fun UserFeedTab(model: UserOverviewModel, navigator: IWorkoutNavigator) {
    val feed by model.userFeed.collectAsStateWithLifecycle()
    val isElementLoading = model.isElementLoading.collectAsStateWithLifecycle().value
    val isSessionLoading = model.isSessionLoading.collectAsStateWithLifecycle().value

    // These three dialog states live only in this composition, so switching tabs closes any open
    // dialog.
    var itemToView by remember { mutableStateOf<ElementInfo?>(null) }
    var sessionToView by remember { mutableStateOf<WorkoutSession?>(null) }
    var reportDialogPost by remember { mutableStateOf<FeedItem?>(null) }

    // A null data service is treated as still loading, since FeedList and the session dialog need
    // it.
    val dataServiceWithRemote = model.dataServiceWithRemote.collectAsStateWithLifecycle().value

    // Load feed when this composable enters composition or the user changes
    val userId = model.userId
    // The effect runs on entry and whenever userId changes. It loads only when the feed is empty
    // and idle, so returning to the tab with cached items does not refetch.
    LaunchedEffect(userId) {
        if (feed.items.isEmpty() && !feed.isLoading) {
            model.loadUserFeed(true)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // && binds tighter than ||, so this means no service, or loading with nothing shown yet.
        // While later pages load, the existing list stays visible.
        if (dataServiceWithRemote == null || feed.isLoading && feed.items.isEmpty()) {
            LoadingDataIndicator()
        } else if (feed.items.isEmpty()) {
            Text(
                stringResource(Res.string.user_feed_empty_message),
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        } else {
            // The cache holds at most the viewed user, read from model.user when the items change.
            // If that user is not loaded yet, FeedList gets an empty map.
            val usersCache = remember(feed.items) {
                val user = model.user.value.data
                if (user != null) mapOf(user.id to user) else emptyMap()
            }
            // The signed-in user's id is read once per composition of this branch.
            val currentUserId = remember { UserService.currentUser().id }
            // The load-more callback calls loadUserFeed with no argument, unlike the initial load.
            // The user-click, seen and remove handlers do nothing here.
            FeedList(
                items = feed.items,
                users = usersCache,
                dataService = dataServiceWithRemote,
                currentUserId = currentUserId,
                isLastPage = feed.isLastPage,
                notSeenItems = emptySet(),
                savedElements = model.savedElements.collectAsStateWithLifecycle().value,
                onLoadMore = { model.loadUserFeed() },
                onUserClick = { },
                onItemSeen = { },
                onEntityClick = { feedItem, entityData ->
                    val entityUuid = feedItem.data.entityId
                    if (feedItem.data.entityType == FeedEntityType.WorkoutSession && entityUuid != null) {
                        // Workout-session entries open a session overview. Other entries open an
                        // element dialog only when their data is ElementInfoData, and anything
                        // else is ignored.
                        model.loadSession(entityUuid) { sessionToView = it }
                    } else if (entityData is ElementInfoData && entityUuid != null) {
                        // The loaded element is stored through the model before the callback sets
                        // itemToView, which opens the dialog.
                        model.loadAndStoreElement(entityUuid, feedItem.data.entityType) { itemToView = it }
                    }
                },
                onSaveClick = { id, type -> model.loadAndStoreElement(id, type) { model.saveElement(it) } },
                onRemoveClick = { },
                onReportClick = { reportDialogPost = it },
            )
        }

        // This dialog can also be opened from the session overview's workout click, so it may
        // appear on top of that dialog.
        itemToView?.let {
            ElementInfoDialog(
                element = it,
                onDismiss = { itemToView = null },
                navigator = navigator
            )
        }

        // The workout name is looked up once per session. If the service or the workout is
        // missing, the title falls back to the workout_finished string.
        sessionToView?.let { session ->
            val workoutName = remember(session) {
                dataServiceWithRemote?.getWorkoutByTag(session.workoutId.tag)?.name?.value
            }
            // When the remote-backed service is null, the shared ClientCachingDataService object
            // is used instead.
            SessionOverviewDialog(
                session = session,
                dataService = dataServiceWithRemote ?: ClientCachingDataService,
                actionListener = null,
                title = workoutName ?: stringResource(Res.string.workout_finished),
                apiClient = model.api,
                onWorkoutClick = { itemToView = it },
                onDismiss = { sessionToView = null },
            )
        }

        // The state is copied to a local val so it can be null-checked and smart-cast.
        val postToReport = reportDialogPost
        if (postToReport != null) {
            // A post id takes precedence. Example: postId p and entityId e report p as POST. With
            // postId null, e is reported under its entity type mapped by toModeratedContentType.
            val entityId = postToReport.data.postId ?: postToReport.data.entityId
            val entityType = if (postToReport.data.postId != null) {
                ModeratedContentType.POST
            } else {
                postToReport.data.entityType.toModeratedContentType()
            }

            // The dialog needs both an id and a type, and the mapping can return null.
            if (entityId != null && entityType != null) {
                ReportDialog(
                    contentId = entityId,
                    contentType = entityType,
                    apiClient = model.api,
                    onDismiss = { reportDialogPost = null },
                )
            } else {
                // If either is missing, the state is cleared during composition, so the report
                // request is dropped without showing anything.
                reportDialogPost = null
            }
        }

        // While either load runs, a translucent black layer with a spinner is drawn over the whole
        // feed area. It is placed last in the Box so it sits above the list.
        if (isElementLoading || isSessionLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .clickable(enabled = false, onClick = {}),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
