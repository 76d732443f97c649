/*
 * Shows a workout task in a full-height modal bottom sheet and lets the user step into child
 * elements, view the element's history, and open a workout picked from that history.
 * TaskInfoDialog keeps a stack of tasks and draws only the top one. TaskInfo and TaskGeneralInfo
 * render that task's video, requirements, general info and stages, and pass child selections back
 * up to be pushed onto the stack. The history dialog and the selected-workout dialog are drawn
 * next to the sheet and are driven by two state values.
 */
package com.solvoro.trainer.ui.workout.elements.task

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.ElementTasksLazyList
import com.solvoro.trainer.ui.workout.elements.GeneralInfoHeader
import com.solvoro.trainer.ui.workout.elements.HidingVideo
import com.solvoro.trainer.ui.workout.elements.TaskGeneralRequirements
import com.solvoro.trainer.ui.workout.elements.elementName
import com.solvoro.trainer.ui.workout.elements.getTaskContentInfo
import com.solvoro.trainer.ui.workout.elements.makeHistoryButton
import com.solvoro.trainer.ui.workout.elements.history.ElementHistoryDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskInfoDialog(task: ElementTask, onDismiss: () -> Unit) {
    // Skipping the partial state makes the sheet open straight to full height.
    val bottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Stack of opened tasks; the top one is displayed.
    val taskStack = remember(task.element.id.local) { mutableStateListOf(task) }

    // The stack is remembered per element id, so passing a task for another element starts a fresh
    // stack. From here on, `task` means the stack top, not the parameter. An empty stack dismisses
    // and returns before anything is drawn.
    val task = taskStack.lastOrNull() ?: run { onDismiss(); return }

    var showHistory by remember { mutableStateOf(false) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = bottomSheetState,
    ) {
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            topBar = {
                TopAppBar(
                    title = { Text(elementName(task.element)) },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                if (taskStack.isEmpty()) {
                                    onDismiss()
                                } else {
                                    // Back pops one level. With stack [A, B], the first back shows
                                    // A. The second back empties the stack, and the next
                                    // composition dismisses through the early return above.
                                    taskStack.removeAt(taskStack.lastIndex)
                                }
                            },
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )
            },
            floatingActionButton = { ElementActions(task.element) { showHistory = true } },
            content = { paddingValues ->
                Column(Modifier.padding(paddingValues)) {
                    TaskInfo(task) { child ->
                        if (taskStack.size < 3) {
                            // Depth is capped at three open tasks. After A→B→C, selecting a
                            // further child D is ignored.
                            taskStack.add(child)
                        }
                    }
                }
                BottomControlsSpacer()
            }
        )
    }
    // Holds the workout picked from history. While it is non-null, a dialog for that workout is
    // shown over the sheet.
    var selectedExternal by remember { mutableStateOf<Workout?>(null) }
    if (showHistory) {
        // Picking a workout closes the history and opens the workout's dialog in the same click.
        ElementHistoryDialog(
            element = task.element,
            onWorkoutClick = { workout -> selectedExternal = workout; showHistory = false },
            onDismiss = { showHistory = false }
        )
    }
    selectedExternal?.let { ElementInfoDialog(it, onDismiss = { selectedExternal = null }) }
}

@Composable
fun ElementActions(element: ElementInfo, onHistoryShowRequest: () -> Unit) {
    // The history button is only drawn when makeHistoryButton returns a non-null composable.
    makeHistoryButton(element, onHistoryShowRequest)?.invoke()
}

@Composable
private fun TaskInfo(
    task: ElementTask,
    onChildElementSelected: (ElementTask) -> Unit,
) {
    // Only forwards to TaskGeneralInfo, so child selections go straight through to the dialog's
    // stack.
    TaskGeneralInfo(
        task = task,
        onChildElementSelected = onChildElementSelected
    )
}

@Composable
private fun TaskGeneralInfo(
    task: ElementTask,
    onChildElementSelected: (ElementTask) -> Unit,
) {
    // Keyed on task, so the value is only recomputed when a different task is shown.
    val musclesInvolveRate = remember(task) { task.musclesInvolveRate }
    // Starts with the task's own element as the only video source, so the header has content
    // before the loaded list arrives.
    val contentVideos = remember(task) { mutableStateOf(listOf(task.element as ElementInfo)) }
    // Restarts whenever the task changes, and replaces the placeholder list with the loaded
    // content infos.
    LaunchedEffect(task) { contentVideos.value = getTaskContentInfo(task) }
    ElementTasksLazyList(
        header = { lazyListState ->
            Column {
                // Gets the list's scroll state and wraps the task's general requirements as its
                // content.
                HidingVideo(
                    element = task.element,
                    alternatives = contentVideos.value,
                    state = lazyListState
                ) { TaskGeneralRequirements(task) }
                // A dependency click wraps the element in a new ElementTask and sends it through
                // the same callback, so it is pushed like a stage child and the depth cap applies.
                GeneralInfoHeader(
                    task.element,
                    categories = Categories(),
                    equipment = task.allEquipment,
                    muscles = musclesInvolveRate,
                    dependencies = remember(task) { task.collectDependencies() },
                    comment = task.comment,
                    estimatedDuration = remember(task) { DurationEstimator.estimateTask(task) },
                    { onChildElementSelected(ElementTask(it)) }
                )
            }
        },
        tasks = task.stages,
        onChildElementSelected = onChildElementSelected
    )
}
