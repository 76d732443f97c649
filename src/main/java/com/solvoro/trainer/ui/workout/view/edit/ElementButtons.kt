/*
 * Compose icon buttons for editing a workout element's copy, change and delete actions. Each keeps
 * its own remembered flag that opens a dialog or selector, and it calls the caller's callback only
 * after the user confirms. ChangeButton moves rounds, requirements and state from the current task
 * onto the replacement the user picks.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.IconChange
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.data.AllDataHolder
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_copy_24

/**
 * Tapping the icon only opens the dialog. onCopyListener gets the position only from the Copy
 * button, while Cancel or dismissing closes the dialog without calling it.
 */
@Composable
fun CopyButton(position: Int, copyDescription: String, onCopyListener: (Int) -> Unit ) {
    var showDialog by remember { mutableStateOf(false) }
    Icon(
        painterResource(Res.drawable.ic_copy_24), "Copy $copyDescription",
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable { showDialog = true },
    )
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = { TextButton(onClick = {
                showDialog = false
                onCopyListener(position)
            }) { Text("Copy") } },
            dismissButton = { TextButton(onClick = {
                showDialog = false
            }) { Text("Cancel") }  },
            title = { Text("Copy element?") })

    }
}

@Composable
fun ChangeButton(dataHolder: AllDataHolder, task: ElementTask, containerType: ElementType,
                 modifier : Modifier = Modifier, onElementChanged: (ElementTask) -> Unit ) {
    var showSelect by remember { mutableStateOf(false) }
    // The caller's modifier is chained after the built-in padding and clip, so anything it adds
    // applies on top of them.
    IconChange(modifier = Modifier.padding(4.dp).clip(RoundedCornerShape(4.dp)).then(modifier)) { showSelect = true }
    if (showSelect) {
        // SelectTask gets two handlers that each receive the picked task, plus a third that only
        // closes the selector.
        SelectTask(dataHolder, containerType, {
            it.rounds = task.rounds
            it.requirements = task.requirements
            // When a Superset replaces a Routine, a copy carrying the old stages is built. It
            // receives the old state with no field reset, unlike every other path here.
            if (it.element is Superset && task.element.type == ElementType.Routine) {
                val nts = it.copyWithStages( task.stages)
                nts.adjustState(task.state)
                onElementChanged( nts )
            } else {
                // keeps the first two fields of the state, resets the third one
                it.adjustState(task.state.let { state -> state.copy(state.component1(), state.component2(), 0) } )
                onElementChanged( it )
            }
            // The flag is cleared after either branch so the selector closes once the change is
            // reported.
            showSelect = false
        },
            {
                // The second handler follows the first handler's else path, except that the old
                // requirements go through filterForType with ElementType.Rest before being
                // assigned.
                it.rounds = task.rounds
                it.requirements = task.requirements.filterForType( ElementType.Rest)
                it.adjustState(task.state.let { state -> state.copy(state.component1(), state.component2(), 0) } )
                onElementChanged( it )
                showSelect = false
            },
            { showSelect = false }
        )
    }
}

/**
 * Deletion happens only through DeleteDialog's onDelete, which reports the position to
 * onDeleteListener and then closes the dialog.
 */
@Composable
fun DeleteButton(position: Int, onDeleteListener: (Int) -> Unit ) {
    var showDialog by remember { mutableStateOf(false) }
    IconDelete(modifier = Modifier.padding(4.dp).clip(RoundedCornerShape(4.dp)) ) {
        showDialog = true
    }
    if (showDialog) {
        DeleteDialog(
            onDismiss = { showDialog = false },
            onDelete = {
                onDeleteListener(position)
                showDialog = false }
        )

    }
}
