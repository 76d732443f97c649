package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.tooltips.RunnerTooltips
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.elements.TaskRequirements
import com.solvoro.trainer.ui.workout.elements.TaskValues

/**
 * Shows a task's requirements or recorded values in the text colour for that task's element type,
 * with 4dp padding on each side.
 */
@Composable
private fun TaskValues(
    task: ElementTask,
    requirementsOrValues: Requirements,
    showEmpty: Boolean = true,
) {
    TaskRequirements(
        requirementsOrValues,
        Modifier.padding(start = 4.dp, end = 4.dp),
        TrueColors.colorOnElement(task.element.type),
        showEmpty,
    )
}

/**
 * Displays total values next to a "total" tooltip.
 */
@Composable
fun TaskTotalValues(
    values: Values,
    modifier: Modifier,
    tooltips: RunnerTooltips
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weights 1 and 10 split the row's width: the label gets 1/11 of it and the values get
        // 10/11.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            tooltips.Tooltip(TrainerTooltip.Total) {
                Text(
                    text = "Total",
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1
                )
            }
        }
        Column(
            modifier = Modifier.weight(10f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // showEmpty is true, so totals are still shown when they are empty.
            TaskValues(
                values,
                Modifier.padding(start = 4.dp, end = 4.dp),
                showEmpty = true,
            )
        }
    }
}

/**
 * Display number of given task, or empty string for a rest.
 */
@Composable
private fun taskDisplayIndex(task: ElementTask, indexIgnoringRests: Int) =
    if (task.element.type == ElementType.Rest) {
        ""
    } else {
        (indexIgnoringRests + 1).toString()
    }

/**
 * @param modifier modifier for the button
 * @param onRemove callback to remove this task
 * @param position position of the task
 * @param child child index of the task
 * @param task task to remove
 */
@Composable
fun RemoveTaskButton(
    modifier: Modifier,
    onRemove: () -> Unit,
    position: Int,
    child: Int,
    task: ElementTask,
) {
    // Kept across recompositions, so the dialog stays open until it is cancelled or a delete
    // completes.
    val showDialog = remember { mutableStateOf(false) }
    IconDelete(
        modifier = modifier,
        onClick = {
            showDialog.value = true
        })
    if (showDialog.value) {
        // Rebuilt only when onRemove changes, so the dialog keeps the same callback between
        // recompositions.
        val callback = remember(onRemove) {
            {
                // The task is removed before the dialog is closed.
                onRemove()
                showDialog.value = false
            }
        }
        // The task number is shown 1-based, so child 0 reads "1"; a rest shows no number.
        DeleteDialog(
            title = {
                val taskIndex = taskDisplayIndex(task, child)
                Text(text = "Delete current task (position $position, $taskIndex)")
            },
            onCancel = { showDialog.value = false },
            onDelete = callback
        )
    }
}
