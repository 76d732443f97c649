package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.main.IWorkoutNavigator

@Composable
private fun DialogActions(
    taskInfo: TaskInfo,
    onThird: () -> Unit,
    navigator: IWorkoutNavigator,
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>
) {
    val element = taskInfo.element
    // Kept without keys, so the same lambdas reach ElementActions on every recomposition; they
    // keep whichever flag states were passed on the first composition.
    val onFirst = remember { { setFlagOne(firstFlag, true) } }
    val onSecond = remember { { setFlagTwo(secondFlag, true) } }
    ElementActions(element, onFirst, onSecond, onThird, navigator)
}

@Composable
private fun DialogTitle(taskInfo: TaskInfo) {
    Text(elementName(taskInfo.element))
}

@Composable
private fun DialogBody(
    taskInfo: TaskInfo,
    requirementsSource: TaskInfo,
    navigator: IWorkoutNavigator,
    onConfirm: () -> Unit,
    listOfTaskInfoToCreate: SnapshotStateList<TaskInfo>,
    padding: PaddingValues
) {
    Column(
        modifier = Modifier.padding(padding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The element comes from taskInfo, but requirements and comment come from
        // requirementsSource, which may be a different task.
        DialogContent(
            taskInfo.element,
            requirementsSource.requirements,
            requirementsSource.comment,
            navigator,
            onConfirm,
            remember(listOfTaskInfoToCreate) {
                { child: ElementTask -> addChildTask(listOfTaskInfoToCreate, child) }
            }
        )
    }
    // Emitted after the Column, so the body padding does not apply to it.
    BottomControlsSpacer()
}

// Queues at most three child tasks.
private fun addChildTask(
    listOfTaskInfoToCreate: SnapshotStateList<TaskInfo>,
    newTask: ElementTask
) {
    // With three entries queued, later children are dropped without any signal to the caller.
    if (listOfTaskInfoToCreate.size < 3) {
        listOfTaskInfoToCreate.add(newTask.toTaskInfo())
    }
}

private fun clearFlagOne(firstFlag: MutableState<Boolean>) {
    setFlagOne(firstFlag, false)
}
