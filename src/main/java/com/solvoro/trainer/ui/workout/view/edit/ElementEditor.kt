package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.workout.NegativeVerdictDialog
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.EditorError

@Composable
fun ElementEditor(
    model: EditableElementViewModel<*>,
    modifier: Modifier = Modifier,
    enableStart: Boolean,
    onStart: () -> Unit,
    onShowSettings: () -> Unit
) {
    val contentState = model.content.collectAsStateWithLifecycle()
    val showLimitDialog = remember { mutableStateOf(false) }
    val list = contentState.value
    val listener =
        remember(list) {
            model.makeListener {
                showLimitDialog.value = true
            }
        }
    // Shared with both the buttons and the content, so they read and write one selection.
    val taskIndex = remember { mutableIntStateOf(-1) }
    val pageIndex = remember { mutableIntStateOf(-1) }
    val showRestoreDialog = remember { mutableStateOf(false) }
    // Offer to restore when there are unsaved edits
    LaunchedEffect(model) {
        // The effect is keyed on model, so this check runs once per model instance and not on
        // every recomposition.
        showRestoreDialog.value = model.hasNotSaved()
    }
    // Content insets are empty because the buttons apply navigation bar padding themselves.
    Scaffold(modifier = modifier, floatingActionButton = {
        FloatingButtons(
            modifier = Modifier.navigationBarsPadding(),
            model = model,
            listener = listener,
            taskIndex = taskIndex,
            onStart = onStart,
            enableStart = enableStart,
            onShowSettings = onShowSettings
        )
    }, contentWindowInsets = WindowInsets(), content = { padding ->
        editorContent(listener, model, pageIndex, contentState, taskIndex, padding)
    })
    if (showLimitDialog.value)
        TasksLimitReachedDialog(
            { showLimitDialog.value = false })
    if (showRestoreDialog.value)
        RestoreDialog({ showRestoreDialog.value = false },
            { restoreDraft(model, showRestoreDialog) },
            { discardDraft(model, showRestoreDialog) })
    if (model.askClear.collectAsStateWithLifecycle().value)
        ClearDialog(
            { model.askClear(false) },
            {
                // The dialog is closed before clearing the edited state.
                model.askClear(false)
                model.clearEdited(UserService.currentUser())
            })
    if (model.askSave.collectAsStateWithLifecycle().value)
        AskSaveCurrentState(model)
    // A null verdict shows nothing, and resetVerdict dismisses the dialog.
    model.elementOperationVerdict.collectAsStateWithLifecycle().value?.let {
        NegativeVerdictDialog(model.element.collectAsStateWithLifecycle().value, it) {
            model.resetVerdict()
        }
    }
    val errorState = model.error.collectAsStateWithLifecycle()
    val error = errorState.value
    if (error != EditorError.NoError) ShowErrorDialog(error, model)
}
