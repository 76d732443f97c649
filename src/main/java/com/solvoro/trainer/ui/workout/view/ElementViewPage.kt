/*
 * Shows a workout element either in an editor or as a preview with run-settings, edit and start
 * buttons, under an app bar whose actions depend on the element and on whether the editor is open.
 * The element, editor visibility and delete-confirmation state are flows on the view model,
 * collected with lifecycle awareness. Local remembered state holds a workout waiting for a stage
 * choice and the settings-dialog flag. Starting from the editor builds a workout for the current
 * user and either starts it at the main stage or first asks which stage to start with. Deleting
 * goes through a confirmation dialog, then navigates back.
 */
package com.solvoro.trainer.ui.workout.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.settings.WorkoutSettingsChangedListener
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.action.EditButton
import com.solvoro.trainer.ui.workout.action.RunSettingsButton
import com.solvoro.trainer.ui.workout.action.StartButton
import com.solvoro.trainer.ui.workout.run.StartStageAskDialog
import com.solvoro.trainer.ui.workout.run.WorkoutSettingsDialog
import com.solvoro.trainer.ui.workout.view.edit.ElementEditor
import com.solvoro.trainer.ui.workout.view.edit.addClearAction
import com.solvoro.trainer.ui.workout.view.edit.addSaveAction
import com.solvoro.trainer.ui.workout.view.preview.ElementPreviewContent

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.routine
import telmeto.shared.generated.resources.share
import telmeto.shared.generated.resources.workout

/**
 * System back is routed to model.onExit(navigator), the same call the app bar arrow makes. The
 * back handler is registered before the page content is built.
 */
@Composable
fun ElementViewPage(model: EditableElementViewModel<*>, navigator: IWorkoutNavigator) =
    BackHandler { model.onExit(navigator) }.let {
        // Holds an assembled workout while the stage dialog is open. A non-null value shows
        // StartStageAskDialog, and the value is cleared again when a stage is picked or the dialog
        // is dismissed.
        var workout: Workout? by remember { mutableStateOf(null) }
        // Both the editor and the preview set this flag through their run-settings callbacks, so
        // one dialog serves both modes.
        var showSettings by remember { mutableStateOf(false) }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AppBar(model, navigator)
            val showEditor by model.showEditor.collectAsStateWithLifecycle()
            if (showEditor) {
                // The third argument is false whenever WorkoutStateStorage reports a running
                // workout.
                ElementEditor(
                    model,
                    Modifier,
                    !WorkoutStateStorage().isRunning,
                    {
                        val w = model.assembleWorkoutToRun(UserService.currentUser())
                        // With an empty warm-up there is nothing to choose, so the workout starts
                        // directly at WorkoutStage.Main. Otherwise it is stored in workout, which
                        // opens the stage dialog below.
                        if (w.content.warmUp.isEmpty()) navigator.startWorkout(
                            w,
                            WorkoutStage.Main
                        ) else workout = w
                    },
                    { showSettings = true }
                )
            } else PreviewWithStart(
                model,
                Modifier,
                navigator::startWorkout,
                navigator::continueWorkout,
                model::startEditing
            ) { showSettings = true }
            // The dialog receives the warm-up content and reports the chosen stage. Clearing
            // workout after starting keeps the dialog from reappearing on the next recomposition.
            workout?.let { w ->
                StartStageAskDialog(w.content.warmUp,
                    {
                        navigator.startWorkout(w, it)
                        workout = null
                    }
                ) { workout = null }
            }
            // The listener is remembered, so the same instance survives recompositions while the
            // dialog stays open.
            if (showSettings) WorkoutSettingsDialog(
                remember { WorkoutSettingsChangedListener() },
            ) { showSettings = false }
        }
    }

@Composable
fun AppBar(model: EditableElementViewModel<*>, navigator: IWorkoutNavigator) {
    // The action list is rebuilt on every recomposition, so it follows changes to the element and
    // to editor visibility.
    val availableAction = getAvailableAction(model)
    val element by model.element.collectAsStateWithLifecycle()
    TopAppBar(
        title = {
            val text = when (element.type) {
                ElementType.Routine -> stringResource(Res.string.routine)
                ElementType.Workout -> stringResource(Res.string.workout)
                else -> ""
            }
            Text(text, maxLines = 1, style = MaterialTheme.typography.titleMedium)
        },
        navigationIcon = {
            IconButton(onClick = { model.onExit(navigator) }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        actions = { ActionMenu(availableAction, 3) }
    )
    val askDelete by model.askDelete.collectAsStateWithLifecycle()
    // The confirmation dialog stays on screen for as long as the view model's askDelete flow is
    // true.
    if (askDelete) AskDelete(model, navigator)
}

@Composable
private fun getAvailableAction(model: EditableElementViewModel<*>): List<ActionItem> {
    // The list order is delete, then share, then clear and save when the editor is open.
    val actions = addShareAction(addDeleteAction(mutableListOf(), model), model)
    val showEditor by model.showEditor.collectAsStateWithLifecycle()
    // editing actions are only offered while the editor is shown
    if (showEditor) {
        actions.addClearAction(model)
        actions.addSaveAction(model)
    }
    return actions
}

@Composable
private fun addDeleteAction(
    list: MutableList<ActionItem>,
    model: EditableElementViewModel<*>
): MutableList<ActionItem> {
    val element by model.element.collectAsStateWithLifecycle()
    // Delete is offered only for user-created elements that have a local id. It only raises the
    // confirmation flag and deletes nothing yet.
    if (element.id.hasLocalId() && element.isUserCreated) list.add(
        ActionItem(
            stringResource(Res.string.delete),
            Icons.Default.Delete,
            TrueColors.darkRed,
            overflowMode = OverflowMode.NEVER_OVERFLOW
        ) {
            model.askDelete(true)
        }
    )
    return list
}

@Composable
private fun addShareAction(
    list: MutableList<ActionItem>,
    model: EditableElementViewModel<*>
): MutableList<ActionItem> {
    // Share is offered only in debug builds and only for user-created elements. In every other
    // case the list is returned unchanged.
    if (!AppState.isDebug()) return list
    val element by model.element.collectAsStateWithLifecycle()
    if (!element.isUserCreated) return list
    list.add(
        ActionItem(
            stringResource(Res.string.share),
            Icons.Default.Share,
            overflowMode = OverflowMode.NEVER_OVERFLOW
        ) {
            // The action only sets the share flag on the preview view model and performs no
            // sharing here.
            model.previewViewModel.share.value = true
        }
    )
    return list
}

@Composable
private fun <T : ElementInfo> AskDelete(
    model: EditableElementViewModel<T>,
    navigator: INavigator
) {
    // Both dismiss and confirm reset askDelete, so the dialog closes either way. Only confirm goes
    // on to delete.
    DeleteDialog(onDismiss = { model.askDelete(false) }) {
        model.askDelete(false)
        // The completion block is suspending, which lets it switch to Dispatchers.Main with
        // withContext before goBack.
        model.deleteElement {
            // navigate back on the main thread once the element is deleted
            withContext(Dispatchers.Main) {
                navigator.goBack()
            }
        }
    }
}

/**
 * Shows the read-only preview inside a Scaffold whose floating action area holds the run-settings,
 * edit and start buttons. The page passes navigator methods as onStart and onResumeCurrent.
 */
@Composable
private fun PreviewWithStart(
    model: EditableElementViewModel<*>,
    modifier: Modifier,
    onStart: (Workout, WorkoutStage) -> Unit,
    onResumeCurrent: () -> Unit,
    onEdit: () -> Unit,
    onShowSettings: () -> Unit
) {
    val element by model.element.collectAsStateWithLifecycle()
    Scaffold(
        modifier,
        floatingActionButton = {
            Row(verticalAlignment = Alignment.Bottom) {
                // The buttons are laid out left to right in this order and aligned to the bottom
                // of the row.
                RunSettingsButton(onShowSettings)
                EditButton(element, onEdit)
                StartButton(element, onStart, onResumeCurrent)
            }
        }
    ) {
        ElementPreviewContent(model)
    }
}
