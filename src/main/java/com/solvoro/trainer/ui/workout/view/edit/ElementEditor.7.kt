package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.common.AppAlertDialog
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.elements.CompactElementTaskView
import com.solvoro.trainer.ui.workout.elements.ContainerContent
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.clear
import telmeto.composeapp.generated.resources.max_count_reached
import telmeto.composeapp.generated.resources.ok
import telmeto.composeapp.generated.resources.restore
import telmeto.composeapp.generated.resources.restore_text
import telmeto.composeapp.generated.resources.restore_title

@Composable
fun TaskView(
    items: List<ElementTask>,
    index: Int,
    model: EditableElementViewModel<*>,
    listener: TasksEditListener,
    onClick: ((ElementTask) -> Unit)? = null,
) {
    val task = items[index]
    // Number of non-rest tasks up to and including this one
    val taskNumber = items.filterIndexed { i, t -> (i <= index && t.element.type != ElementType.Rest) }.size
    // For items Run, Rest, Squat at index 2, taskNumber is 2. Rest tasks are not counted, so they
    // carry no number.
    when(task.element.type) {
        ElementType.Rest -> RestCompactView(task, index, listener, onClick)
        ElementType.Superset -> {
            // A superset is only drawn when the model is a WorkoutViewModel; for any other model
            // this task renders nothing.
            if (model !is WorkoutViewModel) return
            SupersetMainEditView(index, taskNumber, model, listener, onClick)
        }
        else -> CompactElementTaskView(task, menu = {
            TaskMenu(model.data, index, task, model.type, taskNumber, listener)
        }, content = {
            TaskOptionsEdit(index, model)
            ContainerContent(task.element as ElementInfo, false)
        }, onClick = onClick)
    }
}

@Composable
fun AddTaskAtPosition(
    model: EditableElementViewModel<*>,
    insertPosition: MutableIntState,
    listener: TasksEditListener
) {
    // A negative insertPosition means the task picker is closed.
    if (insertPosition.value < 0) return
    // The handler reads insertPosition.value when it is called, not when it is remembered, so a
    // position changed after composition is still used.
    val onAdd = remember(listener, insertPosition, model) {
        { task: ElementTask ->
            listener.onAddListener(insertPosition.value, task)
            // Resetting to -1 after adding closes the picker on the next composition.
            insertPosition.value = -1
        }
    }
    val onDismiss = remember(insertPosition) { { insertPosition.value = -1 } }
    // Both onAddAction and onDone add the task and close the picker.
    SelectTask(
        data = model.data,
        type = model.type,
        onAddAction = onAdd,
        onDone = onAdd,
        onDismiss = onDismiss
    )
}

@Composable
fun TasksLimitReachedDialog(onDismiss: () -> Unit) {
    val customerUpdate = AppState.customerUpdate.collectAsStateWithLifecycle().value
    // The mode is re-read only when customerUpdate emits a new value.
    val mode = remember(customerUpdate) { AppState.userMode() }
    // Free users get a Pro upgrade offer instead of the plain limit dialog.
    if(mode == UserMode.Free) {
        OfferProFeature(mode, ProFeature.ExtendedPersonalElementsLimit, null, onDismiss)
    } else {
        AppAlertDialog(
            onDismissRequest = onDismiss,
            title = {
                Text(text = stringResource(Res.string.max_count_reached))
            },
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.ok))
                }
            }
        )
    }
}

/**
 * Dismissing the dialog calls only onDismiss. It neither restores nor clears.
 */
@Composable
private fun RestoreDialog(onDismiss: () -> Unit, onRestore: () -> Unit, onClear: () -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    AppAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onRestore) {
                Text(text = stringResource(Res.string.restore))
            }
        },
        dismissButton = {
            TextButton(onClick = onClear) {
                Text(text = stringResource(Res.string.clear))
            }
        },
        title = {
            Text(text = stringResource(Res.string.restore_title))
        },
        text = {
            Text(text = stringResource(Res.string.restore_text))
        },
        shape = shape
    )
}
