package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.common.AppAlertDialog
import com.solvoro.trainer.ui.workout.action.AskSave
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.EditorError
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.not_enough_data_to_save_element
import telmeto.shared.generated.resources.not_enough_data_to_start_element

@Composable
private fun RestoreDialogButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
    ) {}
}

@Composable
private fun RestoreDialogPreview() {
    RestoreDialog({}, {}, {})
}

@Composable
private fun ClearDialogPreview() {
    ClearDialog(onDismiss = {}, onClear = {})
}

@Composable
fun ClearDialog(onDismiss: () -> Unit, onClear: () -> Unit) {
    AppAlertDialog(
        onDismiss = onDismiss,
        confirmButton = { ClearDialogConfirmButton(onClear) },
        dismissButton = { ClearDialogDismissButton(onDismiss) },
        title = { CText("Очистить") },
        text = { CText("Очистить все данные?") }
    )
}

@Composable
private fun ClearDialogConfirmButton(onClear: () -> Unit) {
    TextButton(onClick = onClear) {
        CText("ОК")
    }
}

@Composable
private fun ClearDialogDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) {
        CText("Отмена")
    }
}

@Composable
private fun <T : ElementInfo> AskSaveCurrentState(model: EditableElementViewModel<T>) {
    val element by model.element.collectAsStateWithLifecycle()
    // Recomputed only when the element changes; the current user is read at that moment, so a user
    // switch alone does not refresh this flag.
    val canEdit = remember(element) {
        element.userCanEdit(UserService.currentUser())
    }
    AskSave(
        canEdit = canEdit,
        onSave = remember(model) { { model.trySave(it) } },
        onCancel = remember(model) { { model.askSave(false) } })
}


@Composable
private fun ShowErrorDialog(
    error: Any?,
    model: EditableElementViewModel<*>
) {
    AppAlertDialog(
        onDismiss = remember(model) { { model.error = EditorError.NoError } },
        confirmButton = { ShowErrorDismissButton(model) },
        text = {
            ShowErrorMessage(error)
        }
    )
}

@Composable
private fun ShowErrorMessage(error: Any?) {
    // The error is untyped: the two editor errors map to resource strings, a String is shown as
    // is, and NoError, null or any other value render no text.
    when {
        error == EditorError.CanNotSaveEmpty -> {
            Text(stringResource(Res.string.not_enough_data_to_save_element))
        }

        error == EditorError.CanNotStartEmpty -> {
            Text(stringResource(Res.string.not_enough_data_to_start_element))
        }

        error is String -> {
            Text(error)
        }

        error == EditorError.NoError -> {
            Unit
        }

        else -> {}
    }
}

@Composable
private fun ShowErrorDismissButton(model: EditableElementViewModel<*>) {
    // Remembered per model so the click handler is not recreated on every recomposition.
    TextButton(onClick = remember(model) { { model.error = EditorError.NoError } }) {
        CText("ОК")
    }
}
