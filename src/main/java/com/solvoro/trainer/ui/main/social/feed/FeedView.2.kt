/*
 * Shows the social feed screen with pull-to-refresh, picking what to draw from the current
 * FeedState of a FeedViewModel. FeedView owns the screen's UI state: the element info, the workout
 * session, the selected, opened, edited and pending items, and whether the editor is visible. It
 * hands these, with the view model, to feedViewContent. That function draws a spinner, an empty or
 * error message with a button, or FeedList. FeedList callbacks either call the view model or write
 * into those MutableStates, so state changes flow back up to FeedView for the next recomposition.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.feed_empty_message
import telmeto.composeapp.generated.resources.feed_error_message

/**
 * Entry composable for the feed; user is used only to build the empty-state action.
 */
@Composable
fun FeedView(
    navigator: IRootNavigator,
    modifier: Modifier = Modifier,
    user: User = UserService.currentUser(),
    searchText: String = ""
) {
    // The factory lambda runs only when the surrounding ViewModelStoreOwner has no FeedViewModel
    // yet, so the same instance and its loaded pages survive recomposition.
    val model = viewModel { FeedViewModel() }
    val vmState by model.state.collectAsState()
    val pullToRefreshState = rememberPullToRefreshState()
    // loaded is non-null only in the Success state. Otherwise userInfo and seenIds fall back to
    // empty maps, so the lines below never see null.
    val loaded = vmState as? FeedState.Success
    val elementInfo = remember { mutableStateOf<ElementInfo?>(null) }
    val workoutSession = remember { mutableStateOf<WorkoutSession?>(null) }
    val selectedItem = remember { mutableStateOf<FeedItem?>(null) }
    val openedItem = remember { mutableStateOf<FeedItem?>(null) }
    val editedItem = remember { mutableStateOf<FeedItem?>(null) }
    val editorVisible = remember { mutableStateOf(false) }
    val pendingItem = remember { mutableStateOf<FeedItem?>(null) }
    val onRefresh = createRefreshAction(model)
    val onEmptyAction = createEmptyAction(model, user)
    val userInfo = loaded?.userInfos ?: emptyMap()
    val seenIds = loaded?.seenIds ?: emptyMap()
    // Keyed on the selected item, this runs on first composition and again whenever a different
    // item is selected, closing any open editor. Selecting an item therefore never leaves the
    // editor showing for the previous selection.
    androidx.compose.runtime.LaunchedEffect(selectedItem.value) {
        editorVisible.value = false
    }
    // Runs whenever the collected state object changes, for example Loading to Success or a new
    // Success after loadMore. Any pending selection is dropped once the feed content has been
    // replaced.
    androidx.compose.runtime.LaunchedEffect(vmState) {
        pendingItem.value = null
    }
    // isRefreshing is fixed to false, so this box never keeps its own indicator spinning. Loading
    // progress is shown only by the Loading branch below.
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = false,
        onRefresh = onRefresh,
        state = pullToRefreshState,
        modifier = modifier.fillMaxSize()
    ) {
        // The user info and seen-id maps are wrapped in State here so feedViewContent reads them
        // through the same State interface as its other inputs.
        feedViewContent(
            model = model,
            navigator = navigator,
            state = vmState,
            onEmptyAction = onEmptyAction,
            userInfoState = mutableStateOf(userInfo),
            seenIdsState = mutableStateOf(seenIds),
            elementInfoState = elementInfo,
            workoutSessionState = workoutSession,
            selectedItemState = selectedItem,
            openedItemState = openedItem,
            editedItemState = editedItem,
            editorVisible = editorVisible,
            pendingItemState = pendingItem
        )
    }
}

/**
 * Declared on BoxScope so the Loading spinner can use align to centre itself inside the
 * PullToRefreshBox.
 */
@Composable
private fun BoxScope.feedViewContent(
    model: FeedViewModel,
    navigator: IRootNavigator,
    state: FeedState,
    onEmptyAction: () -> Unit,
    userInfoState: State<Map<Long, UserPublicInfoDto>>,
    seenIdsState: State<Map<ElementType, Set<Long>>>,
    elementInfoState: MutableState<ElementInfo?>,
    workoutSessionState: MutableState<WorkoutSession?>,
    selectedItemState: MutableState<FeedItem?>,
    openedItemState: MutableState<FeedItem?>,
    editedItemState: MutableState<FeedItem?>,
    editorVisible: MutableState<Boolean>,
    pendingItemState: MutableState<FeedItem?>
) {
    when (state) {
        is FeedState.Loading -> {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }

        is FeedState.Empty -> {
            // The column fills the box and scrolls vertically even when the message fits. The
            // pull-down gesture then comes from scrollable content, which the surrounding
            // pull-to-refresh box needs in order to trigger.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.feed_empty_message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(16.dp))
                Button(onClick = onEmptyAction, content = emptyButtonLabel)
            }
        }

        is FeedState.Error -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The error text is a formatted resource with the state's message inserted as its
                // argument.
                Text(
                    text = stringResource(Res.string.feed_error_message, state.message),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Retry asks the view model to load again with resetPage set.
                Button(onClick = { model.loadFeed(resetPage = true) }, content = retryButtonLabel)
            }
        }

        is FeedState.Success -> {
            val seenIds = seenIdsState.value
            // remember has no key, so the current user's id is read from UserService once. The
            // same value is kept for as long as the Success branch stays in composition.
            val userId = remember { UserService.currentUser().id }
            // Every FeedList callback is routed here. Entity clicks go to handleFeedEntity
            // together with the element info and workout session states. Editing sets the edited
            // item before making the editor visible, and selection only replaces
            // selectedItemState, which then closes the editor through FeedView's effect.
            FeedList(
                items = state.items,
                userInfoMap = userInfoState.value,
                fileService = model.dataService,
                currentUserId = userId,
                isLastPage = state.isLastPage,
                notSeenItemIds = model.notSeenItems,
                seenIdsByType = seenIds,
                onLoadMore = { model.loadMore() },
                onNavigateUser = { id -> navigator.navigateTo(RootPage.UserOverview(id)) },
                onEntityClick = { item, data ->
                    handleFeedEntity(
                        model,
                        elementInfoState,
                        workoutSessionState,
                        item,
                        data
                    )
                },
                onDownloadElement = { id, type -> model.downloadAndSaveElement(id, type) },
                onMarkSeen = { item -> model.updateSeenPosition(item) },
                onSelectItem = { item -> selectedItemState.value = item },
                onOpenItem = { item -> openedItemState.value = item },
                onEditItem = { item ->
                    editedItemState.value = item
                    editorVisible.value = true
                },
                onPendingSelectionChange = { item -> pendingItemState.value = item }
            )
        }
    }
}
