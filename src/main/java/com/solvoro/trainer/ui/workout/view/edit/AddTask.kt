/*
 * Compose dialogs and sheets for adding a task to a workout container and for editing an existing
 * task. The add flow moves through a type selector, an exercise or routine picker, a rest-time
 * dialog or the superset generator, and hands the finished ElementTask to the caller's callback.
 * EditTask picks a rest, regular or superset editor by the element's type. Every editor works on a
 * remembered MutableState copy of the task and reports it only when Done is pressed; dismissing
 * drops the edits. Superset editing goes through a TasksEditListener that rebuilds the stage list
 * with WorkoutContent helpers, wraps it in a new Superset, and writes the copy back through a
 * callback.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.RoundIconButton
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.elements.CompactElementTaskView
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import com.solvoro.trainer.ui.workout.select.RoutineSelectDialog
import com.solvoro.trainer.ui.workout.view.generator.SupersetGeneratorDialog
import kotlinx.coroutines.launch

/**
 * Round plus-icon button. The default modifier supplies both wrapContentSize and 4 dp padding, so
 * a caller that passes its own modifier replaces both.
 */
@Composable
fun AddTaskButton(modifier: Modifier = Modifier.wrapContentSize().padding(4.dp), onClick: () -> Unit) {
    RoundIconButton(
        imageVector = Icons.Default.Add,
        onClick = onClick,
        modifier = modifier,
        contentDescription = "Add task"
    )
}

/**
 * When restAdjustCallback is given, picking Rest does not reach onSelect: a rest-time dialog opens
 * instead, and the task built there goes to restAdjustCallback. Without the callback this behaves
 * like the overload below. The inner call omits restAdjustCallback, so overload resolution sends
 * it to the five-parameter SelectTask rather than back here.
 */
@Composable
fun SelectTask(
    dataHolder: AllDataHolder, containerType: ElementType,
    onSelect: (task: ElementTask) -> Unit,
    restAdjustCallback: ((task: ElementTask) -> Unit)? = null,
    onDismiss: () -> Unit,
    extendedTaskEdition: Boolean = false
) {
    // Pending rest task. Only whether it is null is read below, and a non-null value switches the
    // screen to RestAdd.
    var state by remember { mutableStateOf<ElementTask?>(null) }
    if (state == null || restAdjustCallback == null) {
        SelectTask(
            dataHolder = dataHolder, containerType = containerType,
            onSelect = { task ->
                if (restAdjustCallback != null && task.element.type == ElementType.Rest) {
                    // Stores the chosen rest with its existing time, or zero when it has none.
                    // RestAdd still starts from its own initial value.
                    state = Rest.makeTask(task.requirements.timeOrZero)
                } else {
                    onSelect(task)
                }
            },
            onDismiss = onDismiss,
            extendedTaskEdition = extendedTaskEdition
        )
    } else {
        // Both dismissing and confirming clear the pending rest, which brings the selector flow
        // back.
        RestAdd(onDismiss = { state = null }, addListener = { task ->
            state = null
            restAdjustCallback(task)
        })
    }
}

@Composable
fun SelectTask(
    dataHolder: AllDataHolder, containerType: ElementType,
    onSelect: (task: ElementTask) -> Unit,
    onDismiss: () -> Unit,
    extendedTaskEdition: Boolean = false
) {
    // The element type whose picker is shown. Unknown means the type selector is shown.
    var state by remember { mutableStateOf(ElementType.Unknown) }
    // A picked task waiting in the editor. It is set only when extendedTaskEdition is true.
    var taskState by remember { mutableStateOf<ElementTask?>(null) }
    var supersetState by remember { mutableStateOf(false) }

    // With extended edition the picked task is opened in the editor before being selected
    val onTaskSelected: (ElementTask) -> Unit = { task ->
        state = ElementType.Unknown
        if (extendedTaskEdition) taskState = task else onSelect(task)
    }

    // Priority is generator first, then the editor for a picked task, then the type-driven
    // pickers.
    if (supersetState) {
        // A generated task that fails isValid is dropped without notice, but the generator still
        // closes because the flag is reset either way.
        SupersetGeneratorDialog(dataHolder, onDismiss) { task ->
            if (task.isValid()) onSelect(task)
            supersetState = false
        }
    } else if (taskState != null) {
        // runtimeMode is false here, so EditTask sends a task to the superset editor only when its
        // type is exactly Superset.
        EditTask(dataHolder, taskState!!, containerType, onDismiss, onSelect, false)
    } else when (state) {
        ElementType.Unknown -> TypeSelector(containerType, {
            // Rest goes to onSelect at once as a zero-second task. Because Rest is not Superset,
            // the next line then sets state to Rest, which the when below renders as nothing.
            if (it == ElementType.Rest) onSelect(Rest.makeTask(0))
            // An empty superset skips any picker. With extended edition it opens in the superset
            // editor; otherwise it is selected as it is.
            if (it == ElementType.Superset) onTaskSelected(makeEmptySuperset()) else state = it
        }, { supersetState = true }, onDismiss)

        // Dismissing a picker ends the whole add flow and also resets the type, so a later
        // composition starts at the type selector.
        ElementType.Exercise -> TaskSelector(dataHolder, ElementType.Exercise, onTaskSelected) {
            onDismiss(); state = ElementType.Unknown
        }

        ElementType.Routine -> TaskSelector(dataHolder, ElementType.Routine, onTaskSelected) {
            onDismiss(); state = ElementType.Unknown
        }

        else -> {}
    }
}

@Composable
fun EditTask(
    dataHolder: AllDataHolder, toEdit: ElementTask,
    parentType: ElementType,
    onDismiss: () -> Unit,
    onEdit: (ElementTask) -> Unit,
    runtimeMode: Boolean
) {
    // Keyed on toEdit, so passing a different task resets the local copy. Edits stay in this state
    // until onEdit is called.
    val state = remember(toEdit) { mutableStateOf(toEdit) }
    // In runtime mode, any type for which isExercisesSet is true is edited as a superset. The
    // value is recomputed whenever the edited task changes.
    val isSuperset by remember(state.value) { mutableStateOf(state.value.element.type.isExercisesSet() && runtimeMode) }
    if (isSuperset || state.value.element.type == ElementType.Superset) {
        SupersetEditDialog(dataHolder, state, onDismiss, onEdit, runtimeMode)
    } else {
        when (state.value.element.type) {
            ElementType.Rest -> RestEditDialog(state, parentType, dataHolder, onDismiss, onEdit)
            else -> RegularTaskEditDialog(state, parentType, dataHolder, onDismiss, onEdit)
        }
    }
}

@Composable
private fun SupersetEditDialog(
    holder: AllDataHolder,
    state: MutableState<ElementTask>,
    onDismiss: () -> Unit,
    onTaskChanged: (ElementTask) -> Unit,
    extendedTaskEdition: Boolean
) {
    // While true, the limit warning replaces the sheet entirely, because of the early return
    // below.
    var limitReachedDialog by remember { mutableStateOf(false) }
    // Remembered per state object. The lambdas read state.value at call time, so every list
    // operation starts from the latest stages and not from the ones present when the listener was
    // built.
    val listener = remember(state) {
        makeSupersetEditListener(
            getOriginalTask = { state.value },
            updateTask = { state.value = it },
            onLimitReached = { limitReachedDialog = true }
        )
    }
    if (limitReachedDialog) {
        TasksLimitReachedDialog { limitReachedDialog = false }
        return
    }
    // Selected-item index shared with SupersetEditView. It starts at -1.
    val indexState = remember { mutableIntStateOf(-1) }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Expands the sheet when it first appears and again whenever a different state object is
    // passed.
    LaunchedEffect(state) {
        sheetState.expand()
    }

    // An empty superset has nothing to keep, so dismissing closes the editor. Otherwise the
    // sheet is expanded again and onDismiss is not called.
    val onDismissRequest: () -> Unit = {
        if (state.value.stages.isEmpty())
            onDismiss()
        else
            scope.launch { sheetState.expand() }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
            {
                // The action row appears only once the superset has stages. "List editor" calls
                // onDismiss without reporting changes, while "Done" sends the current task to
                // onTaskChanged.
                AnimatedVisibility(visible = state.value.stages.isNotEmpty()) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier.padding(start = 8.dp)
                        ) { Text("List editor") }
                        Spacer(Modifier.weight(1f))
                        Button(
                            onClick = { onTaskChanged(state.value) },
                            modifier = Modifier.padding(end = 8.dp)
                        ) { Text("Done") }
                    }
                }
                // Changes from the view reach state.value two ways: list operations go through the
                // listener, and whole-superset updates go through onSupersetUpdated.
                SupersetEditView(
                    holder,
                    state.value,
                    0,
                    subTasksEditListener = listener,
                    selectedItem = indexState,
                    onSupersetUpdated = {
                        state.value = it
                    },
                    runtimeMode = extendedTaskEdition
                )
            }
        })
}

/**
 * Every operation follows the same steps: read the current task, build a new stage list with a
 * WorkoutContent helper, copy the task with a new Superset made from the old element and the new
 * stages, and pass the copy to updateTask. Only add and copy check the element limit.
 */
fun makeSupersetEditListener(
    getOriginalTask: () -> ElementTask,
    updateTask: (ElementTask) -> Unit,
    onLimitReached: () -> Unit
): TasksEditListener = object : TasksEditListener {
    override fun onElementChanged(position: Int, task: ElementTask) {
        val originalTask = getOriginalTask()
        val newStages = WorkoutContent.replaceItem(originalTask.stages, position, task)
        val updatedSuperset = originalTask.copy(
            element = Superset(
                originalTask.element,
                newStages
            )
        )
        updateTask(updatedSuperset)
    }

    override fun onAddListener(position: Int, task: ElementTask) {
        val originalTask = getOriginalTask()
        // Only non-rest stages count toward the limit. For example, with a limit of 4 and the
        // stages exercise, rest, exercise, exercise, exercise, the count is 4, so the add is
        // refused and onLimitReached fires. This happens even when the new task is itself a rest,
        // because the check runs before the task type is looked at.
        if (originalTask.stages.filter { it.element.type != ElementType.Rest }.size >= AppState.elementsLimit(
                originalTask.element.type
            )
        ) {
            onLimitReached()
            return
        }
        // WorkoutContent.secondLevelLimit is passed to addItem as a second limit, separate from
        // the per-type check above.
        val newStages = WorkoutContent.addItem(
            originalTask.stages, position, task,
            limit = WorkoutContent.secondLevelLimit
        )
        val updatedSuperset = originalTask.copy(
            element = Superset(
                originalTask.element,
                newStages
            )
        )
        updateTask(updatedSuperset)
    }

    override fun onCopyListener(position: Int) {
        val originalTask = getOriginalTask()
        // Copying adds one stage, so it uses the same non-rest count check as adding.
        if (originalTask.stages.filter { it.element.type != ElementType.Rest }.size >= AppState.elementsLimit(
                originalTask.element.type
            )
        ) {
            onLimitReached()
            return
        }
        val newStages = WorkoutContent.copyItem(originalTask.stages, position)
        val updatedSuperset = originalTask.copy(
            element = Superset(
                originalTask.element,
                newStages
            )
        )
        updateTask(updatedSuperset)
    }

    override fun onDeleteListener(position: Int) {
        val originalTask = getOriginalTask()
        // Removal and the swap below run no limit check.
        val newStages = WorkoutContent.removeItem(originalTask.stages, position)
        val updatedSuperset = originalTask.copy(
            element = Superset(
                originalTask.element,
                newStages
            )
        )
        updateTask(updatedSuperset)
    }

    override fun onSwapListener(first: Int, second: Int) {
        val originalTask = getOriginalTask()
        val newStages = WorkoutContent.swapItems(originalTask.stages, first, second)
        val updatedSuperset = originalTask.copy(
            element = Superset(
                originalTask.element,
                newStages
            )
        )
        updateTask(updatedSuperset)
    }
}

/**
 * Editor for exercise and routine tasks. ChangeButton can swap the element, and TaskOptionsEdit
 * changes the options; both write only to state. Done in the drag-handle row reports the result,
 * while dismissing the sheet discards it.
 */
@Composable
private fun RegularTaskEditDialog(
    state: MutableState<ElementTask>,
    type: ElementType,
    holder: AllDataHolder,
    onDismiss: () -> Unit,
    onTaskChanged: (ElementTask) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                // Three columns of equal weight keep the drag handle centred while Done sits in
                // the right-hand third.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BottomSheetDefaults.DragHandle()
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Button(
                        onClick = { onTaskChanged(state.value) },
                        modifier = Modifier.align(Alignment.End)
                    ) { Text("Done") }
                }
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                CompactElementTaskView(
                    state.value,
                    topContent = {
                        ChangeButton(
                            holder,
                            state.value,
                            type, Modifier.align(Alignment.End)
                        ) { state.value = it }
                    },
                    bottomContent = {
                        TaskOptionsEdit(state.value, 0) { state.value = it }
                    }
                )
                // Keeps the last content clear of the bottom controls.
                BottomControlsSpacer()
            }
        }
    )
}

/**
 * Starts from an empty Superset with default requirements and text, a single round, and a false
 * flag. This differs from the picker-made tasks below, which pass true.
 */
private fun makeEmptySuperset(): ElementTask = ElementTask(
    Superset.emptySuperset(),
    Requirements(),
    MultiLangString(),
    false, TaskContext(), Rounds.singleRound
)

/**
 * The dialog starts from MinutesSeconds(0, 1). The confirmed value is turned into a rest task
 * through totalSeconds, with empty multi-language strings.
 */
@Composable
fun RestAdd(onDismiss: () -> Unit, addListener: (task: ElementTask) -> Unit) {
    val state = MinutesSeconds(0, 1)
    TimeDialog(state, {
        addListener(
            Rest.makeTask(
                it.totalSeconds(),
                MultiLangString(),
                MultiLangString()
            )
        )
    }, onDismiss)
}

/**
 * Wraps the picked element in an ElementTask with default requirements, empty text, a true flag, a
 * default context and a single round. Any type other than Routine opens the exercise picker.
 */
@Composable
fun TaskSelector(
    dataHolder: AllDataHolder,
    taskType: ElementType,
    addListener: (ElementTask) -> Unit,
    onDismiss: () -> Unit
) {
    if (taskType == ElementType.Routine) {
        RoutineSelectDialog(dataHolder, {
            addListener(
                ElementTask(
                    it,
                    Requirements(),
                    MultiLangString(),
                    true, TaskContext(), Rounds.singleRound
                )
            )
        }, onDismiss)
    } else
        ExerciseSelectDialog(onDismiss, dataHolder.exercises, {
            addListener(
                ElementTask(
                    it,
                    Requirements(),
                    MultiLangString(),
                    true, TaskContext(), Rounds.singleRound
                )
            )
        })
}

/**
 * A workout may hold all four child types, while routines and supersets may hold only rest and
 * exercise. Any other container gets an empty set, so the selector then shows only Cancel.
 */
private fun getAvailableChildrenTypes(containerType: ElementType): Set<ElementType> {
    return when (containerType) {
        ElementType.Workout -> setOf(
            ElementType.Rest,
            ElementType.Exercise,
            ElementType.Routine,
            ElementType.Superset
        )
        ElementType.Routine -> setOf(ElementType.Rest, ElementType.Exercise)
        ElementType.Superset -> setOf(ElementType.Rest, ElementType.Exercise)
        else -> emptySet()
    }
}

/**
 * Resolves the allowed types from the container type and forwards them to the public overload.
 */
@Composable
private fun TypeSelector(
    containerType: ElementType,
    onTypeSelected: (type: ElementType) -> Unit,
    onGenerateRequest: (() -> Unit)?,
    dismissListener: () -> Unit
) {
    TypeSelector(onTypeSelected, onGenerateRequest, dismissListener, getAvailableChildrenTypes(containerType))
}

/**
 * Shows one button for each allowed type. The AI superset generator is offered only when Superset
 * is allowed and onGenerateRequest is not null.
 */
@Composable
fun TypeSelector(
    onTypeSelected: (type: ElementType) -> Unit,
    onGenerateRequest: (() -> Unit)?,
    onDismiss: () -> Unit,
    availableTypes: Set<ElementType>
) {
    var proPlaceholder by remember { mutableStateOf(false) }
    // Each emission of customerUpdate recomputes the user mode on the next line, so the generator
    // gate follows changes to the user's plan.
    val customerUpdate by AppState.customerUpdate.collectAsStateWithLifecycle()
    val mode = remember(customerUpdate) { AppState.userMode() }

    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column(
                modifier = Modifier
            ) {
                if (availableTypes.contains(ElementType.Exercise))
                    TextButton(onClick = { onTypeSelected(ElementType.Exercise) }) {
                        Text(
                            text = "Exercise",
                            fontSize = 16.sp
                        )
                    }
                if (availableTypes.contains(ElementType.Routine)) {
                    TextButton(onClick = { onTypeSelected(ElementType.Routine) }) {
                        Text(
                            text = "Routine",
                            fontSize = 16.sp
                        )
                    }
                }
                if (availableTypes.contains(ElementType.Superset)) {
                    TextButton(onClick = { onTypeSelected(ElementType.Superset) }) {
                        Text(
                            text = "Superset",
                            fontSize = 16.sp
                        )
                    }
                    // Free users get the pro-feature offer instead of the generator. The callback
                    // is never invoked for them.
                    if (onGenerateRequest != null)
                        TextButton(onClick = {
                            if (mode == UserMode.Free) {
                                proPlaceholder = true
                            } else {
                                onGenerateRequest()
                            }
                        }) {
                            Text(
                                text = "Generate Superset with AI",
                                fontSize = 13.sp
                            )
                        }
                }
                if (availableTypes.contains(ElementType.Rest)) {
                    TextButton(onClick = { onTypeSelected(ElementType.Rest) }) {
                        Text(text = "Rest", fontSize = 16.sp)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onDismiss() }
            ) {
                Text(text = "Cancel")
            }
        },
    )
    // The offer is drawn over the type dialog, and closing it clears the flag.
    if (proPlaceholder) {
        OfferProFeature(mode, ProFeature.TrueAI, null) { proPlaceholder = false }
    }
}
