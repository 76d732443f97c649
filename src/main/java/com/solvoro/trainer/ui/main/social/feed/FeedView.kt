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
import com.solvoro.trainer.auth.ModerationApi
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.workout_finished

private val imageModifier =
    Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 4.dp).clip(RoundedCornerShape(8.dp))

@Composable
fun FeedView(
    viewModel: FeedViewModel,
    navigator: IRootNavigator,
    modifier: Modifier = Modifier,
    onSearchPressed: () -> Unit,
) {
    val feedState = viewModel.state.collectAsState()
    val users = viewModel.users.collectAsState()
    val refreshing by viewModel.isRefreshing.collectAsState()
    val isElementLoading by viewModel.isElementLoading.collectAsState()
    val isSessionLoading by viewModel.isSessionLoading.collectAsState()
    val savedElements = viewModel.savedElements.collectAsState()
    // Each holder is passed to FeedContent as MutableState so feed rows can open the dialogs
    // below. The delegated vars let this function read and reset them. remember keeps them across
    // recomposition but not across activity recreation.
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
    Box(modifier = modifier.fillMaxSize()) {
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { viewModel.loadFeed(true) },
            modifier = Modifier.fillMaxSize(),
        ) {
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
        // Placed after the feed in the Box so the buttons float over it at the bottom end.
        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Hidden in previews, where AppState is not read, and shown only to super users.
            if (!LocalInspectionMode.current && AppState.isSuperUser) {
                ActionButton(
                    Icons.Default.Add,
                    "create global post",
                    { editItem = null; editDialogOpen = true },
                )
            }
            ActionButton(Icons.Default.Search, "search", onSearchPressed)
        }
        // navigator must also implement IWorkoutNavigator, or this cast throws as soon as an
        // element is selected.
        selectedElement?.let { element ->
            ElementInfoDialog(
                element = element,
                onClose = { selectedElement = null },
                navigator = navigator as IWorkoutNavigator
            )
        }
        selectedSession?.let { session ->
            SessionOverviewDialog(
                session = session,
                dataService = viewModel.dataService,
                null,
                workoutName =
                    remember(session) {
                        // Looked up again only when session changes; a missing workout or name
                        // falls back to the workout_finished string.
                        viewModel.dataService.getWorkoutByTag(session.workoutId.tag)?.name?.value
                    }
                        ?: stringResource(Res.string.workout_finished),
                api = viewModel.api,
                onWorkoutClick = { selectedElement = it as ElementInfo },
                onDismiss = { selectedSession = null },
            )
        }
        // postId takes precedence over entityId, and its presence alone makes the type POST;
        // otherwise the type comes from entityType.
        reportItem?.let { item ->
            val contentId = item.data.postId ?: item.data.entityId
            val contentType =
                if (item.data.postId != null) ModeratedContentType.POST
                else item.data.entityType.toModeratedContentType()
            // If no id or no type can be derived, the request is dropped by clearing reportItem,
            // so no dialog appears for it.
            if (contentId == null || contentType == null) {
                reportItem = null
            } else {
                ReportDialog(
                    contentId = contentId,
                    contentType = contentType,
                    moderationApi = viewModel.api as ModerationApi,
                    onReported = { viewModel.reportFeedItem(item) },
                    onDismiss = { reportItem = null },
                )
            }
        }
        // A null editItem means a new post is created, otherwise that item is edited; the dialog
        // closes once either is requested.
        if (editDialogOpen) {
            GlobalPostEditDialog(
                dto = editItem?.data,
                dataHolder = viewModel.dataHolder,
                dataService = viewModel.dataService,
                onDismiss = { editDialogOpen = false },
                onSubmit = { request ->
                    val item = editItem
                    if (item == null) viewModel.createPost(request)
                    else viewModel.editPost(item, request)
                    editDialogOpen = false
                },
            )
        }
        deleteItem?.let { item ->
            DeleteDialog(
                text = { Text("Are you sure you want to delete this post?") },
                onDismiss = { deleteItem = null },
                onDelete = {
                    deleteItem = null
                    viewModel.removePost(item)
                },
            )
        }
        deleteEntity?.let { item ->
            DeleteDialog(
                text = { Text("Are you sure you want to delete this?") },
                onDismiss = { deleteEntity = null },
                onDelete = {
                    deleteEntity = null
                    viewModel.removePostedEntity(item)
                },
            )
        }
        // Drawn last in the Box so the dimmed layer covers the feed and the buttons while either
        // an element or a session is loading.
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
