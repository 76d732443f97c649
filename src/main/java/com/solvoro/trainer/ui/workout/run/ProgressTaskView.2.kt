package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.workout.elements.task.TaskInfoDialog
import com.solvoro.trainer.ui.workout.view.edit.AddTaskButton
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_copy_24

private val AddTaskButtonSize = 30.dp

// Actions shown behind a swiped task row: edit, copy, remove and add.
private fun runningTaskViewSwipeContent(
    finished: Boolean,
    onEdit: (() -> Unit)?,
    onCopy: (() -> Unit)?,
    onDelete: (() -> Unit)?,
    state: MutableState<Int>,
    onAdd: () -> Unit,
    taskIndex: Int,
    task: ElementTask,
): @Composable RowScope.() -> Unit = {
    val modifier =
        Modifier.align(Alignment.CenterVertically)
            .size(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .padding(4.dp)

    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Finished tasks hide edit and copy, but delete stays available below.
        if (!finished) {
            onEdit?.let {
                IconEdit(
                    modifier = modifier,
                    onClick = state.rememberSwipeMenuOnClick(it)
                )
            }
            onCopy?.let {
                Icon(
                    painter = painterResource(Res.drawable.ic_copy_24),
                    contentDescription = "Copy",
                    modifier = modifier
                        .clickable(onClick = state.rememberSwipeMenuOnClick(it)),
                )
            }
        }
        onDelete?.let {
            RemoveTaskButton(
                modifier,
                state.rememberSwipeMenuOnClick(it),
                taskIndex,
                -1,
                task
            )
        }
        // Adding a task is offered only next to tasks that are not finished.
        if (!finished) {
            AddTaskButton(
                modifier = Modifier
                    .size(AddTaskButtonSize)
                    .align(Alignment.Bottom),
                onClick = state.rememberSwipeMenuOnClick(onAdd)
            )
        }
    }
}

private fun setMenuState(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Task row content; a click on the task closes any open swipe menu.
private fun runningTaskViewTask(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentTaskIndex: Int,
    state: MutableState<Int>,
    onEditResultsClick: () -> Unit,
): @Composable () -> Unit = {
    val onClick = remember(state) { { state.value = -1 } }
    Task(
        task = task,
        maxHeight = maxHeight,
        mediaSize = mediaSize,
        taskIndex = taskIndex,
        indexIgnoringRests = indexIgnoringRests,
        currentTaskIndex = currentTaskIndex,
        onClick = onClick,
        onEditResultsClick = onEditResultsClick
    )
}

/**
 * One row of a running workout: index plus task row. The row blinks or shows its state depending
 * on its position relative to the current task.
 */
@Composable
fun Task(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentTaskIndex: Int,
    onClick: () -> Unit,
    onEditResultsClick: () -> Unit
) {
    // Holds the task whose info dialog is open, or null when none is. It is kept per row
    // composition.
    val taskIndexDialog = remember { mutableStateOf<ElementTask?>(null) }

    taskIndexDialog.value?.let {
        // Rest tasks never open the info dialog, even when the state holds one.
        if (it.element.type == ElementType.Rest) return@let
        TaskInfoDialog(
            task = it
        ) { taskIndexDialog.value = null }
    }

    // Only tasks before the current index count as finished. The current task and later ones do
    // not.
    val isFinished = taskIndex < currentTaskIndex
    // A rest is never completed, even after it is passed. A click on a passed rest therefore goes
    // to the info dialog branch, which shows nothing for rests.
    val isCompleted =
        task.element.type != ElementType.Rest && isFinished
    // Which requirements are shown depends on whether the task is finished.
    val requirements: Requirements = task.taskRequirementsOrValues(isFinished)
    // Both the index and the task row share one vertical centre line.
    return Row(verticalAlignment = Alignment.CenterVertically) {
        TaskIndex(this, task, taskIndex, indexIgnoringRests, currentTaskIndex)
        BlinkingTaskRow(
            task = task,
            maxHeight = maxHeight,
            mediaSize = mediaSize,
            taskName = task.displayName(),
            taskIndex = taskIndex,
            currentTaskIndex = currentTaskIndex,
            modifier = Modifier
                .weight(10f)
                .clickable(
                    onClick = {
                        onClick()
                        when (isCompleted) {
                            // The swipe menu closes first. A completed task then opens result
                            // editing, and any other task opens its info dialog.
                            true -> onEditResultsClick()
                            else -> taskIndexDialog.value = task
                        }
                    }
                ),
            comment = task.comment.value,
            requirements = requirements,
            isCompleted = isCompleted,
            onSelect = remember(task) {
                { taskIndexDialog.value = task }
            }
        )
    }
}
