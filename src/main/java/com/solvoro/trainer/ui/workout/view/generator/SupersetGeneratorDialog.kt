/*
 * Shows a full-height bottom sheet where a superset is generated from options, its sub-tasks are
 * edited, and the result is handed to the caller. The sheet keeps one SupersetGeneratorModel,
 * whose superset state is read both by the Add button and by SupersetContent. SupersetContent
 * builds an edit listener that writes changes back into that state. It lays out the options,
 * action buttons and sub-tasks in a drag-and-drop list, with editedIndex tracking which sub-task
 * is expanded. The model's state is saved whenever the sheet is dismissed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.list.DragDropColumn
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.view.edit.SubTaskView
import com.solvoro.trainer.ui.workout.view.edit.TaskButtons
import com.solvoro.trainer.ui.workout.view.edit.TasksLimitReachedDialog
import com.solvoro.trainer.ui.workout.view.edit.makeSupersetEditListener
import com.solvoro.trainer.ui.workout.view.edit.taskModifier
import com.solvoro.trainer.utils.FirebaseLogger

@Composable
fun SupersetGeneratorDialog(
    dataHolder: AllDataHolder,
    onDismiss: () -> Unit,
    onSupersetGenerated: (ElementTask) -> Unit
) {
    // Because remember has no keys, the model is created once for this composition, and a later
    // dataHolder argument is not used.
    val model = remember { SupersetGeneratorModel(dataHolder) }

    // The sheet skips the half-open state and opens straight to full expansion.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheet fills the screen, but the status bar inset padding keeps its content below the
    // status bar.
    val supersetModalModifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.statusBars)
    // The model's state is saved before the caller is told to dismiss. Keying on model and
    // onDismiss reuses the same lambda across recompositions.
    val onDismissCallback = remember(model, onDismiss) {
        {
            model.saveState()
            onDismiss()
        }
    }

    ModalBottomSheet(
        modifier = supersetModalModifier,
        onDismissRequest = onDismissCallback,
        sheetState = sheetState,
        title = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // With weights 1, 1.5 and 1, the label column takes 1.5/3.5 of the row. The
                // spacer's weight matches the button column, so the label stays centred.
                Spacer(Modifier.weight(1f))
                Column(modifier = Modifier.weight(1.5f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Card(
                        modifier = Modifier.padding(top = 2.dp),
                        shape = RoundedCornerShape(4.dp),
                    ) {
                        Text("SUPERSET", modifier = Modifier.padding(2.dp))
                    }
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                    // The superset is read at click time, so the caller gets it with any edits
                    // made so far. The generation is logged after the callback returns, and the
                    // sheet is not closed here.
                    val onSupersetGeneratedCallback = remember(onSupersetGenerated, model) {
                        {
                            onSupersetGenerated.invoke(model.superset.value)
                            FirebaseLogger.generateElement(ElementType.Superset)
                        }
                    }
                    Button(
                        onClick = onSupersetGeneratedCallback,
                    ) {
                        Text("Add")
                    }
                }
            }
        }
    ) {
        // The header slot puts the generator options at the top of the scrolling list, ahead of
        // the buttons and sub-tasks.
        SupersetContent(model) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                GeneratorOptionsView(model)
            }
        }
    }
}

/**
 * Draws the header, the task buttons, the generate button and one row per sub-task of the model's
 * superset, or the task-limit dialog instead while that is open.
 */
@Composable
fun SupersetContent(model: SupersetGeneratorModel, header: @Composable () -> Unit) {
    // -1 means no sub-task is expanded; any other value is the index of the expanded row.
    val editedIndex = remember { mutableIntStateOf(-1) }
    val showTaskLimitReachedDialog = remember { mutableStateOf(false) }

    val superset = model.superset.value
    // The listener is rebuilt whenever the superset value changes. Its getter and setter still go
    // through model.superset, so each edit works on the latest state.
    val supersetEditEventListener = remember(superset) {
        makeSupersetEditListener(
            getOriginalTask = {
                model.superset.value
            },
            updateTask = {
                model.superset.value = it
            },
            onLimitReached = {
                showTaskLimitReachedDialog.value = true
            }
        )
    }

    // While the limit dialog is open, the function returns early and the list is not drawn.
    // Dismissing the dialog clears the flag and brings the list back.
    if (showTaskLimitReachedDialog.value) {
        TasksLimitReachedDialog(onDismiss = remember { { showTaskLimitReachedDialog.value = false } })
        return
    }

    // Nothing is drawn unless the element is a Superset.
    val element = model.superset.value.element as? Superset ?: return
    DragDropColumn(
        items = element.content.items,
        onSwap = remember(supersetEditEventListener) {
            { from, to ->
                supersetEditEventListener.onSwapListener(from, to)
                // After a swap the stored index would point at a different task, so the expansion
                // is cleared.
                editedIndex.value = -1
            }
        },
        beginContent = {
            header()
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // TaskButtons are offered only when the current superset passes isValid().
                if (model.superset.value.isValid()) {
                    TaskButtons(
                        model.dataHolder,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .align(Alignment.Center),
                        editedIndex,
                        element.content.items.size,
                        supersetEditEventListener
                    )
                }
                // Generation is disabled while no exercises fit the options.
                GenerateButton(
                    Modifier
                        .padding(4.dp)
                        .align(Alignment.CenterEnd),
                    enabled = model.canGenerate,
                    onClick = remember(model) { { model.generateSuperset() } })
            }
        },
    ) { isDraggable, _, index ->
        Box(
            modifier = taskModifier(isDraggable, index, editedIndex.intValue),
            contentAlignment = Alignment.CenterStart
        ) {
            // Tapping a task toggles it between expanded and collapsed
            val action = remember(index) { { _: ElementTask ->
                if (editedIndex.value == index) {
                    // Tapping the expanded row again collapses it; for example, editedIndex 2 with
                    // a tap on row 2 becomes -1.
                    editedIndex.value = -1
                } else {
                    // Tapping any other row expands that row alone; for example, editedIndex 2
                    // with a tap on row 0 becomes 0.
                    editedIndex.value = index
                }
            } }

            // Each row gets the superset as it is now plus its index, so edits go through the
            // shared listener.
            SubTaskView(model.dataHolder, model.superset.value, index,
                supersetEditEventListener, action)
        }
    }
}
