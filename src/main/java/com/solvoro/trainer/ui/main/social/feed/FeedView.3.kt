package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.ElementInfoData
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.main.profile.network.FeedItem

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
    handleEntityClick(model, item, data, { setElementInfo(elementInfoState, it) }, { setWorkoutSession(sessionState, it) })
}

private fun requestDelete(state: MutableState<FeedItem?>, item: FeedItem) {
    setItemToDelete(state, item)
}

private fun dismissPostDialog(state: MutableState<Boolean>) {
    setDialogVisible(state, false)
}

// Creates a new post when nothing is being edited, otherwise updates the edited one.
private fun submitPost(
    model: FeedViewModel,
    editedItemState: MutableState<FeedItem?>,
    dialogState: MutableState<Boolean>,
    request: CreateGlobalPostRequest
) {
    val item = currentItem(editedItemState)
    if (item == null) {
        // The dialog is hidden from the model's callback, not right away, so it stays open until
        // the model calls back.
        model.createGlobalPost(request) { setDialogVisible(dialogState, false) }
    } else {
        model.updateGlobalPost(item.data.id, request) { setDialogVisible(dialogState, false) }
    }
}

private fun confirmRemove(model: FeedViewModel, item: FeedItem, state: MutableState<FeedItem?>) {
    model.removeFeedItem(item.data.id, item.source)
    // Clearing the state right after sending the request dismisses the confirmation.
    setItemToRemove(state, null)
}

private fun confirmDelete(model: FeedViewModel, item: FeedItem, state: MutableState<FeedItem?>) {
    model.deleteGlobalPost(item.data.id)
    setItemToDelete(state, null)
}

@Composable
private fun ActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit
) {
    // Both colors use 0.8 alpha, so the button stays slightly see-through.
    FloatingActionButton(
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.8f),
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f)
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}

/**
 * Opens the entity behind a feed item. A null entityId makes the click do nothing; a workout
 * session is checked before the data type.
 */
private fun handleEntityClick(
    viewModel: FeedViewModel,
    item: FeedItem,
    data: FeedEntityData,
    onShowElement: (ElementInfo) -> Unit,
    onShowSession: (WorkoutSession) -> Unit
) {
    val id = item.data.entityId
    if (item.data.entityType == FeedEntityType.WorkoutSession && id != null) {
        viewModel.loadSession(id) { session -> onShowSession(session) }
        // Without this return, a session item whose data is ElementInfoData would also load an
        // element.
        return
    }
    if (data is ElementInfoData && id != null) {
        // The item's entityType is passed along so the model knows what kind of element the id
        // refers to.
        viewModel.loadAndStoreElement(id, item.data.entityType) { element -> onShowElement(element) }
    }
}
