/*
 * Compose screens for editing a superset, an ElementTask whose stages hold its subtasks.
 * SupersetMainEditView reads the workout content from the view model and shows the name, options
 * and a read-only contents view. The contents are edited in a bottom sheet that works on its own
 * state and hands it back only on OK. TaskButtons and SupersetContentList share one selectedItem
 * index, where -1 means nothing is selected, and it drives moving and inserting subtasks. The
 * internal functions at the end never change their input; each returns a new ElementTask with a
 * rebuilt stage list, or the input unchanged when a guard fails.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.name
import telmeto.shared.generated.resources.superset
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.NamedElement
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.ui.common.CompactTextField
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.RoundIconButton
import com.solvoro.trainer.ui.common.list.DragDropColumn
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.elements.CompactElementTaskView
import com.solvoro.trainer.ui.workout.elements.ContainerContent
import com.solvoro.trainer.ui.workout.elements.typeName
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel

@Composable
fun SupersetMainEditView(
    supersetPosition: Int,
    displayIndex: Int,
    model: WorkoutViewModel,
    supersetRootOptionsListener: TasksEditListener,
    onItemClick: ((ElementTask) -> Unit)? = null
) {
    // Collected with lifecycle awareness, so the card recomposes each time the workout content
    // emits a new value.
    val supersetState = model.content.collectAsStateWithLifecycle()
    // A stale position, for example after a deletion shrinks the content, renders nothing instead
    // of indexing out of range.
    if (supersetPosition < 0 || supersetPosition >= supersetState.value.size) return
    // Keyed on both the content value and the position, so the local copy is replaced whenever the
    // flow emits or the position changes, and is kept between emissions.
    val superset = remember(supersetState.value, supersetPosition) { mutableStateOf(supersetState.value[supersetPosition])}
    // Only Superset elements are drawn here; any other element type at this position renders
    // nothing.
    if (superset.value.element.type != ElementType.Superset) return
    CompactElementTaskView(
        task = superset.value,
        title = stringResource(Res.string.superset),
        topContent = { TaskMenu(model.data, supersetPosition, superset.value, model.type, displayIndex, supersetRootOptionsListener) },
        bottomContent = {
            SupersetMainOptionsEdit(model.data, superset.value, supersetPosition) {
                // The listener is told first and the local state updated after, so the card shows
                // the edit even before the content flow emits the change.
                supersetRootOptionsListener.onElementChanged(supersetPosition, it)
                superset.value = it
            }
        },
        onItemClick = onItemClick)
}

@Composable
fun SupersetEditView(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    supersetPosition: Int,
    subTasksEditListener: TasksEditListener,
    selectedItem: MutableIntState,
    onSupersetUpdated: (ElementTask) -> Unit,
    runtimeMode: Boolean,
) {
    // The ChangeButton gets ElementType.Workout, and its result is passed unchanged to
    // onSupersetUpdated.
    CompactElementTaskView(
        task = superset,
        title = typeName(superset.element.type),
        topContent = {
            ChangeButton(dataHolder, superset, ElementType.Workout, Modifier.align(Alignment.End)) {
                onSupersetUpdated(it)
            }
        },
        bottomContent = {
            SupersetFullEdit(dataHolder, superset, supersetPosition, subTasksEditListener, selectedItem, onSupersetUpdated, runtimeMode)
        },
        onItemClick = null
    )
}

@Composable
fun ColumnScope.SupersetFullEdit(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    supersetPosition: Int,
    subTaskEditListener: TasksEditListener,
    selectedItem: MutableIntState,
    onSupersetUpdated: (ElementTask) -> Unit,
    runtimeMode: Boolean,
) {
    // The name is written into superset.element in place, and the same instance is then handed to
    // onSupersetUpdated.
    SupersetName(superset) {
        superset.element.name = MultiLangString(it)
        onSupersetUpdated(superset)
    }
    TaskOptionsEdit(superset, supersetPosition) {
        onSupersetUpdated(it)
    }
    // This may render nothing, depending on the superset type and runtimeMode.
    TasksWithButtons(dataHolder, superset, subTaskEditListener, selectedItem, runtimeMode)
}

@Composable
fun ColumnScope.SupersetMainOptionsEdit(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    supersetPosition: Int,
    onSupersetUpdated: (ElementTask) -> Unit,
) {
    // Unkeyed, so the dialog stays open across recompositions until it is dismissed or saved.
    val showEditDialog = remember { mutableStateOf(false) }
    SupersetName(superset) {
        superset.element.name = MultiLangString(it)
        onSupersetUpdated(superset)
    }
    TaskOptionsEdit(superset, supersetPosition) {
        onSupersetUpdated(it)
    }
    // The contents are shown here only; the subtask list is changed through the dialog opened by
    // the button below.
    ContainerContent(superset.element, false)
    TextButton(onClick = { showEditDialog.value = true }, modifier = Modifier.align(Alignment.End)) {
        editTextButtonLambda(this)
    }
    if (showEditDialog.value) {
        // Dismissing only closes the sheet, and the caller hears nothing; saving passes the
        // sheet's edited task to onSupersetUpdated and then closes it.
        SupersetContentEditDialog(dataHolder, {showEditDialog.value = false}, superset) {
            onSupersetUpdated(it)
            showEditDialog.value = false
        }
    }
}

@Composable
private fun SupersetContentEditDialog(
    dataHolder: AllDataHolder,
    onDismiss: () -> Unit,
    taskToEdit: ElementTask,
    onEdit: (ElementTask) -> Unit,
) {
    // Raised through the intermediate listener; while true, the limit dialog at the end of this
    // function is shown.
    val maxItemsLimitReached = remember { mutableStateOf(false) }
    // Seeded once from taskToEdit.copy() with no key, so changes to taskToEdit while the sheet is
    // open do not reach it.
    val state = remember { mutableStateOf(taskToEdit.copy()) }
    // Created once around the two holders above, so edits made through it are read back here
    // through state and maxItemsLimitReached.
    val intermediateListener = remember {
        SupersetContentEditDialogIntermediateListener(state, maxItemsLimitReached)
    }
    val selectedItem = remember { mutableIntStateOf(-1) }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()

    ModalBottomSheet(
        onDismissRequest = {
            // A non-empty superset is only closed through the discard or save buttons
            if (state.value.stages.isEmpty())
                onDismiss()
            else scope.launch { sheetState.show() }
        },
        sheetState = sheetState,
        dragHandle = supersetCardLambda,
    ) {
        Row (
            Modifier.fillMaxWidth(),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            Column(
                Modifier
                    .weight(2f)
                    .padding(start = 4.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                // The cancel button appears only for a non-empty superset, which matches the
                // dismiss rule: an empty sheet closes on any dismiss request, while a non-empty
                // one needs cancel or OK.
                if (state.value.stages.isNotEmpty()) {
                    Button(onClick = onDismiss) {
                        cancelButtonLambda(this)
                    }
                }
            }
            Column(Modifier.weight(3f), horizontalAlignment = Alignment.CenterHorizontally) {
                TaskButtons(dataHolder, Modifier.padding(start = 8.dp, end = 8.dp), selectedItem, state.value.size, intermediateListener)
            }
            Column(Modifier.weight(2f).padding(end=4.dp), horizontalAlignment = Alignment.End) {
                // OK hands back the current state even if nothing was changed.
                Button(onClick = { onEdit(state.value) }) {
                    okButtonLambda(this)
                }
            }
        }
        // The buttons above and this list share selectedItem, so a tap in the list picks the item
        // that the move and add buttons act on.
        SupersetContentList(dataHolder, state.value, intermediateListener, selectedItem = selectedItem)
    }
    if (maxItemsLimitReached.value) {
        TasksLimitReachedDialog { maxItemsLimitReached.value = false }
    }
}

@Composable
fun TaskButtons(
    dataHolder: AllDataHolder,
    modifier: Modifier,
    selectedItem: MutableIntState,
    contentSize: Int,
    listener: TasksEditListener
) {
    // Holds the pending insert position; -1 means no task selector is open.
    val addTask = remember { mutableIntStateOf(-1) }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Row(
            Modifier.animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)),
            verticalAlignment = Alignment.Top
        ) {
            // Move-down shows only when some item other than the last is selected. With
            // contentSize 3 this means selections 0 and 1; with 0 or 1 items the range is empty.
            // The selection is moved along with the item.
            if (selectedItem.intValue in 0..<(contentSize - 1)) {
                RoundIconButton({
                    listener.onSwapListener(selectedItem.intValue, selectedItem.intValue + 1)
                    selectedItem.intValue = selectedItem.intValue + 1
                }, Modifier.padding(end = 4.dp).size(36.dp)) {
                    moveDownIconLambda()
                }
            }
            // Move-up shows for any selection above 0 and swaps that item with the one before it,
            // again keeping it selected.
            if (selectedItem.intValue > 0) {
                RoundIconButton({
                    listener.onSwapListener(selectedItem.intValue - 1, selectedItem.intValue)
                    selectedItem.intValue = selectedItem.intValue - 1
                }, Modifier.padding(end = 4.dp).size(36.dp)) {
                    moveUpIconLambda()
                }
            }
        }
        // A new task goes right after the selected item, or at the end when nothing is selected.
        // Selection 1 gives position 2; no selection with 4 items gives 4.
        AddTaskButton(modifier = Modifier.size(30.dp), onClick = {
            if (selectedItem.intValue >= 0) addTask.intValue = selectedItem.intValue + 1
            else addTask.intValue = contentSize
        })
    }
    // Resetting addTask to -1 after an add closes the selector; its dismiss callback resets it the
    // same way.
    AddSubTaskAtPosition(dataHolder, addTask, addListener = {
        listener.onAddListener(addTask.intValue, it)
        addTask.intValue = -1
    })
}

@Composable
fun SupersetName(
    superset: ElementTask,
    onNameChanged: (String) -> Unit
) {
    // Keyed on the element id, so typed text is kept locally and reset only when a different
    // element is shown.
    val name = remember(superset.element.id) { mutableStateOf(superset.element.name.value) }

    Column(modifier = Modifier.padding(start = 8.dp, end = 8.dp).fillMaxWidth()) {
        // Each keystroke is passed straight to onNameChanged, and input length is capped at
        // NamedElement.SupersetNameLimit.
        CompactTextField(
            label = stringResource(Res.string.name),
            value = name.value,
            onValueChange = {
                name.value = it
                onNameChanged(it)
            },
            maxLength = NamedElement.SupersetNameLimit
        )
    }
}

@Composable
fun ColumnScope.TasksWithButtons(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    listener: TasksEditListener,
    selectedItem: MutableIntState,
    runtimeMode: Boolean,
) {
    // Controls need an exercises-set type. Outside runtimeMode, only a Superset gets them; in
    // runtimeMode, any exercises-set type does.
    if (!superset.element.type.isExercisesSet()) return
    if (!runtimeMode && superset.element.type != ElementType.Superset) return

    val tasksModifier = Modifier.padding(start = 8.dp, end = 8.dp).align(Alignment.CenterHorizontally)
    TaskButtons(dataHolder, tasksModifier, selectedItem, superset.stages.size, listener)
    SupersetContentList(dataHolder, superset, listener, selectedItem = selectedItem)
}

@Composable
private fun SupersetContentList(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    listener: TasksEditListener,
    modifier: Modifier = Modifier,
    selectedItem: MutableIntState,
) {
    val list = superset.stages
    // A drag swap clears the selection, because the selected index may no longer point to the same
    // subtask.
    DragDropColumn(
        modifier,
        list,
        onSwap = { from, to ->
            listener.onSwapListener(from, to)
            selectedItem.intValue = -1
        },
        beginContent = dragDropItemLambda
    ) { isDraggable, _, index ->
        Box(taskModifier(isDraggable, index, selectedItem.intValue), Alignment.CenterStart) {
            // Tapping the selected item clears the selection; tapping any other item selects it.
            SubTaskView(dataHolder, superset, index, listener) {
                if (selectedItem.intValue == index) selectedItem.intValue = -1
                else selectedItem.intValue = index
            }
        }
    }
}

@Composable
fun SubTaskView(
    dataHolder: AllDataHolder,
    superset: ElementTask,
    index: Int,
    listener: TasksEditListener,
    onItemClick: (ElementTask) -> Unit
) {
    // Guards against an index that is stale after the stages shrink.
    if (index < 0 || index >= superset.stages.size) return
    val task = superset.stages[index]
    // Rest stages get their own compact view; every other stage gets a menu and options.
    if (task.element.type == ElementType.Rest)
        RestCompactView(task, index, listener, onItemClick)
    else
        CompactElementTaskView(
            task = task,
            topContent = {
                SubTaskMenu(dataHolder, index, task, superset, listener)
            },
            bottomContent = {
                val position = index
                SubTaskOptionsEdit(position, superset) {
                    listener.onElementChanged(position, it)
                }
            },
            onItemClick = onItemClick
        )
}

@Composable
fun SubTaskOptionsEdit(
    position: Int,
    superset: ElementTask,
    onSubtaskChanged: (ElementTask) -> Unit
) {
    if (!superset.element.type.isExercisesSet()) return
    // An out-of-range position or a non-exercises-set parent renders nothing.
    if (position < 0 || position >= superset.stages.size) return
    val task = superset.stages[position]
    TaskOptionsEdit(task, position) {
        onSubtaskChanged(it)
    }
}

@Composable
private fun SubTaskMenu(
    dataHolder: AllDataHolder,
    position: Int,
    subTask: ElementTask,
    superset: ElementTask,
    listener: TasksEditListener
) {
    if (!superset.element.type.isExercisesSet()) return
    // The displayed number counts the non-Rest stages up to and including this position. For
    // stages [Exercise, Rest, Exercise], position 2 gives 2, and the Rest at position 1 gives 1.
    TaskMenu(dataHolder, position, subTask, superset.element.type,
        superset.stages.filterIndexed { index, task -> index <= position && task.element.type != ElementType.Rest }.size, listener)
}

@Composable
private fun AddSubTaskAtPosition(
    dataHolder: AllDataHolder,
    insertPosition: MutableIntState,
    addListener: (ElementTask) -> Unit
) {
    // Nothing is shown until TaskButtons sets a non-negative insert position.
    if (insertPosition.intValue < 0) return
    // The same addListener is passed for both selection callbacks, and dismissing resets the
    // position to -1.
    SelectTask(dataHolder, ElementType.Superset, addListener, addListener, { insertPosition.intValue = -1 })
}

/**
 * Returns the superset unchanged for a negative position or a non-exercises-set type. Otherwise
 * the stages go through WorkoutContent.addItem with secondLevelLimit, and the result is wrapped in
 * a new Superset that keeps the same element.
 */
internal fun addSubTask(superset: ElementTask, insertPosition: Int, task: ElementTask): ElementTask {
    if (insertPosition < 0 || !superset.element.type.isExercisesSet()) return superset
    val newList = WorkoutContent.addItem(superset.stages, insertPosition, task, WorkoutContent.secondLevelLimit)
    return superset.copy(Superset(superset.element, newList))
}

/**
 * Same guards and rebuild as addSubTask, but the stage at subTaskPosition is replaced through
 * WorkoutContent.replaceItem.
 */
internal fun updateSupersetSubTask(superset: ElementTask, subTaskPosition: Int, task: ElementTask): ElementTask {
    if (subTaskPosition < 0 || !superset.element.type.isExercisesSet()) return superset
    val newList = WorkoutContent.replaceItem(superset.stages, subTaskPosition, task)
    return superset.copy(Superset(superset.element, newList))
}

/**
 * Same guards and rebuild as addSubTask; the stage at deletePosition is removed through
 * WorkoutContent.removeItem.
 */
internal fun deleteSubTask(superset: ElementTask, deletePosition: Int): ElementTask {
    if (deletePosition < 0 || !superset.element.type.isExercisesSet()) return superset
    val newList = WorkoutContent.removeItem(superset.stages, deletePosition)
    return superset.copy(Superset(superset.element, newList))
}

internal fun swapSubTask(superset: ElementTask, fromIndex: Int, toIndex: Int): ElementTask {
    // Both indices are checked against superset.size, not stages.size, before the swap. Any failed
    // check returns the superset unchanged.
    if (!superset.element.type.isExercisesSet() || fromIndex < 0 || toIndex < 0 || fromIndex >= superset.size || toIndex >= superset.size) return superset
    val newList = WorkoutContent.swapItems(superset.stages, fromIndex, toIndex)
    return superset.copy(Superset(superset.element, newList))
}
