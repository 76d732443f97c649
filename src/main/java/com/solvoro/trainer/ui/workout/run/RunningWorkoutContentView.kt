/*
 * Draws the body of the running workout screen: a header row whose two tabs switch between the
 * whole task list and the current superset, the content chosen by that switch, a column of
 * controls for the current task, and the dialogs for adding and editing tasks. Every composable
 * that needs data collects WorkoutRunViewModel.state with lifecycle awareness, and every user
 * action goes back to the model as a call. Composables that take the model build remembered
 * callbacks and pass them to parameter-only versions, which the previews call directly. Adding a
 * task always passes the element limit check before the task picker opens.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.solvoro.trainer.R
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.wrapContentWidth
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.RoundIconButton
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.complete_stage
import telmeto.shared.generated.resources.ic_fast_forward_24
import telmeto.shared.generated.resources.ic_stop_red_48
import telmeto.shared.generated.resources.stop_workout
import telmeto.shared.generated.resources.stop_workout_confirm
import androidx.compose.ui.text.style.TextOverflow
import com.solvoro.trainer.ui.workout.elements.typeName
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.typeName
import telmeto.shared.generated.resources.warm_up
import telmeto.shared.generated.resources.workout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.StringResource
import telmeto.shared.generated.resources.cool_down
import telmeto.shared.generated.resources.end_of_workout
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.workout.view.edit.EditTask
import com.solvoro.trainer.ui.workout.view.edit.SelectTask
import com.solvoro.trainer.ui.workout.view.edit.TasksLimitReachedDialog
import androidx.compose.runtime.key
import kotlin.time.Clock
import kotlinx.coroutines.delay

/** Space given to the side buttons of the content header row. */
const val SideButtonsSpace = 0.2f

/**
 * Shows the header for the current state, with a finish-superset chip inside a tooltip box in the
 * side slot; the header asks for that slot only while the task tab is selected.
 */
@Composable
fun ContentDragHandle(model: WorkoutRunViewModel, showMainPart: Boolean) {
    val state by model.state.collectAsStateWithLifecycle()
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ContentHeaderRow(model, showMainPart, state, SideButtonsSpace) {
            model.tooltips.TooltipBox(
                TrainerTooltip.FinishSuperset) {
                // The chip appears only when the task tab is selected and the top-level task is an
                // exercise set.
                if (!showMainPart &&
                state.topLevel.isExercisesSet()) {
                FinishSuperset(model,
                    state.topLevel,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        }
    }
}

/**
 * Renders nothing unless the task is an exercise set, and otherwise shows the public chip wired to
 * finish the current set on the model.
 */
@Composable
private fun FinishSuperset(
    model: WorkoutRunViewModel,
    task: ElementTask,
    modifier: Modifier
) {
    if (!task.isExercisesSet()) return
    // Remembered per model, so the chip gets the same lambda on each recomposition until the model
    // changes.
    val onFinish = remember(model) { { model.initiateCurrentSetFinish() } }
    // This call names modifier and onClick and has no model, so it resolves to the public
    // overload, not back to this one.
    FinishSuperset(modifier, onClick = onFinish)
}

/**
 * Reads the current index, skipping rests, from the model on each recomposition and gives the
 * stateless header a remembered callback that forwards tab changes to model.showMainPart.
 */
@Composable
private fun ContentHeaderRow(
    model: WorkoutRunViewModel,
    showMainPart: Boolean,
    state: WorkoutState,
    sideButtonsSpace: Float,
    sideButton: @Composable BoxScope.() -> Unit
) {
    val index = model.currentIndexIgnoringRests()
    val onShowMainPart = remember(model) { { show: Boolean -> model.showMainPart(show) } }
    ContentHeaderRow(showMainPart, state, sideButtonsSpace, index, onShowMainPart, sideButton)
}

/**
 * Preview of the stateless header with a 0.5 side share and a pace text in the side slot; the
 * default WorkoutState decides which branch of the row is drawn.
 */
@Composable
@Preview
private fun ContentHeaderRowPreview() {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ContentHeaderRow(
                showMainPart = false,
                onMainPartChange = {
                },
                state = WorkoutState(),
                sideButtonsSpace = .5f,
                currentTaskIndex = 1,
                sideButton = {
                    PaceDisplay(
                        pace = "9:99",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .align(alignment = Alignment.Center)
                    )
                }
            )
        }
    }
}

/**
 * Preview of the model-driven header with the task tab selected.
 */
@Preview
@Composable
fun ContentDragHandlePreview() {
    Surface { ContentDragHandle(model = PreviewHelper.getRunModel(), showMainPart = false) }
}

/**
 * Same header preview with the whole-workout tab selected.
 */
@Preview
@Composable
private fun ContentDragHandleMainPartPreview() {
    Surface { ContentDragHandle(PreviewHelper.getRunModel(), true) }
}

/**
 * Stacks three headers: an empty default state, then one routine task shown with the main tab
 * selected and then with the task tab selected.
 */
@Preview
@Composable
private fun ContentHeaderRowsPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Index 0 would show "1" in a selected main tab, because the tab adds one to the index.
        ContentHeaderRow(true, WorkoutState(), 0.2F, 0, {}) { Spacer(Modifier.size(1.dp)) }
        // Built once and used as both the top-level and the current task in the rows below.
        val task = TestDataProvider.toTask(TestDataProvider.dipsRoutine())
        // Index 3 shows "4" in the selected main tab, and the chip in the side slot has an empty
        // click handler.
        ContentHeaderRow(true, WorkoutState(topLevel = task, current = task), 0.2F, 3, {}) { FinishSuperset { } }
        ContentHeaderRow(false, WorkoutState(topLevel = task, current = task), 0.2F, 3, {}) { FinishSuperset { } }
    }
}

// Header row of the running workout screen: a drag handle over a row
// holding the main tab, the task tab and the side button slot.
@Composable
fun ContentHeaderRow(
	showMainPart: Boolean,
	state: WorkoutState,
	sideButtonsSpace: Float,
	currentTaskIndex: Int,
	onMainPartChange: (Boolean) -> Unit,
	sideButton: @Composable BoxScope.() -> Unit,
) {
	// Keyed on state, so the exercise-set check runs again only when a different state value
	// arrives.
	val showeableExercises = remember(state) { state.topLevel.isExercisesSet() }

	Box(
		modifier = Modifier
			.padding(top = 2.dp),
		contentAlignment = Alignment.TopStart
	) {
		// The handle is stacked on top of the row inside the Box and sits at top centre, so it
		// takes no width from the tabs.
		DragHandle(Modifier.align(Alignment.TopCenter).padding(top = 2.dp), height = 3.dp)
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// The weights in each branch add up to 1 for any sideButtonsSpace, so the tabs always
			// fill the full width.
			if (showeableExercises) {
				MainTab(
					currentTaskIndex = currentTaskIndex,
					currentTaskHasSubtasks = showeableExercises,
					stage = state.stage,
					selected = showMainPart,
					modifier = Modifier.weight(sideButtonsSpace),
					onClick = { onMainPartChange(true) })
				// With sideButtonsSpace 0.2 and the task tab selected, the weights are main 0.2,
				// task 0.6 and side 0.2. With the main part shown, the side slot is dropped, so
				// the weights are main 0.2 and task 0.8.
				val w = if (!showMainPart) (1f - 2 * sideButtonsSpace) else (1f - sideButtonsSpace)
				TaskTab(
					task = state.topLevel,
					selected = !showMainPart,
					modifier = Modifier
						.weight(w)
						.padding(horizontal = 2.dp),
					onClick = { onMainPartChange(false) })
				if (!showMainPart) {
					Box(
						modifier = Modifier.weight(sideButtonsSpace),
						contentAlignment = Alignment.Center,
					) {
						// The side slot is composed only in this case, so sideButton content never
						// runs while the main part is shown.
						sideButton()
					}
				}
			} else {
				// With no exercise set there is no task tab, so two equal spacers centre the main
				// tab. At 0.2 the split is 0.2, 0.6 and 0.2. Compose needs positive weights, so
				// sideButtonsSpace must stay below 0.5 whenever 1 - 2 * sideButtonsSpace is used.
				Spacer(Modifier.weight(sideButtonsSpace))
				MainTab(
					currentTaskIndex = currentTaskIndex,
					currentTaskHasSubtasks = showeableExercises,
					stage = state.stage,
					selected = showMainPart,
					modifier = Modifier
						.weight(1f - 2 * sideButtonsSpace)
						.padding(horizontal = 2.dp),
					onClick = { onMainPartChange(true) })
				Spacer(Modifier.weight(sideButtonsSpace))
			}
		}
	}


}

/**
 * A rounded pill whose size comes only from the empty inner Box, 32 by 4 dp by default; the header
 * passes a 3 dp height.
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        content = { Box(Modifier.size(width, height)) },
    )
}

/**
 * An InputChip used as a tab that stretches to its row weight: a transparent container when not
 * selected and a primary one when selected.
 */
@Composable
private fun RowScope.SelectableTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Color provided to the tab content, following the selection state
    val contentColor: Color = if (selected) {
        // These colours match the chip's own label colours below, so icons and text in the content
        // look the same as a plain chip label would.
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // Starts from the theme's default chip colours and overrides only the container and label
    // colours for both states.
    val colors = InputChipDefaults.inputChipColors().copy(
        containerColor = Color.Transparent,
        labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
        selectedContainerColor = MaterialTheme.colorScheme.primary,
        selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
    )
    InputChip(
        selected = selected,
        onClick = onClick,
        label = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The content is a free composable and not a plain label, so the colour is
                // provided through LocalContentColor; the Text and Icon in it then follow the
                // selection.
                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    content()
                }
            }
        },
        modifier = modifier,
        colors = colors
    )
}

/**
 * A chip that never shows as selected and can be turned off with enabled.
 */
@Composable
fun FinishSuperset(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // R.string gives an Int id, so stringResource here resolves to the Android overload, while
    // Res.string entries elsewhere use the Compose resources overload.
    InputChip(
        selected = false,
        onClick = onClick,
        label = { Text(stringResource(R.string.finish_superset)) },
        modifier = modifier,
        enabled = enabled
    )
}

@Composable
private fun RowScope.MainTab(
    selected: Boolean,
    modifier: Modifier = Modifier,
    currentTaskIndex: Int,
    currentTaskHasSubtasks: Boolean,
    stage: WorkoutStage,
    onClick: () -> Unit,
) {
    // Wraps MainTabContent in a selectable tab; currentTaskHasSubtasks is not passed on to the
    // content.
    SelectableTab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        content = {
            MainTabContent(selected, stage, currentTaskIndex)
        }
    )
}

@Composable
private fun MainTabContent(selected: Boolean, stage: WorkoutStage, index: Int) {
    // A tab that is not selected names the stage; a selected one shows the 1-based task position
    // followed by an arrow.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Whole workout")
        if (!selected) {
            // Only WarmUp gets its own label here; Main, CoolDown and Finished all show the
            // workout label.
            val s = stringResource(
                when (stage) {
                    WorkoutStage.WarmUp -> Res.string.warm_up
                    else -> Res.string.workout
                }
            )
            Text(s, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.padding(start = 4.dp))
        } else {
            // index 3 is shown as "4".
            Text((index + 1).toString(), overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.padding(start = 2.dp))
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Task")
        }
    }
}

@Composable
private fun RowScope.TaskTab(selected: Boolean, modifier: Modifier = Modifier, task: ElementTask, onClick: () -> Unit) {
    // Shows the superset title on one line with an ellipsis, so long names don't grow the header.
    SelectableTab(selected, onClick, modifier = modifier) {
        Text(
            supersetTaskTitle(task),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun supersetTaskTitle(task: ElementTask): String {
    // An exercise-set element with an empty name is titled by its type name; every other element
    // uses its display name.
    return if (task.element.type.isExercisesSet() && task.element.name.value.isEmpty()) {
        typeName(task.element.type)
    } else {
        task.displayName()
    }
}

/**
 * Runs inside a BoxScope so the action column can be placed at the centre end, on top of the
 * content.
 */
@Composable
fun BoxScope.RunningWorkoutContentView(
    model: WorkoutRunViewModel,
    showMainPart: Boolean,
    maxHeight: Dp,
    mediaSize: Dp,
    onStop: () -> Unit,
) {
    val currentWorkoutState by model.state.collectAsStateWithLifecycle()
    // Shows the current superset only when the top level is an exercise set and the task tab is
    // selected; otherwise it shows the whole-workout list.
    model.tooltips.Tooltip(
        TrainerTooltip.Content,
        view = {
            if (currentWorkoutState.topLevel.isExercisesSet() && !showMainPart) {
                RunningSetContentView(model, maxHeight, mediaSize)
            } else {
                MainContentList(model, maxHeight, mediaSize)
            }
        }
    )

    // The column is limited to 180–250 dp wide, and the 180 dp rest view fits that lower bound.
    Box(Modifier.align(Alignment.CenterEnd)) {
        model.tooltips.Tooltip(TrainerTooltip.TaskActions) {
            /* min and max apply to both growth and shrink */
            Column(
                Modifier
                    .widthIn(min = 180.dp, max = 250.dp),
                Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                taskActionsContent(model, onStop)
            }
        }
    }

    // Composed after the content, and run once per model as described below.
    ScrollToCurrentOnLaunch(model)
}

/** Seconds one tap adds to the current rest. */
const val AddedRestSeconds = 10L

/**
 * Controls of the current task: a rest shows its timer and takes more time, any task can end its
 * stage for the next one, and the run can be stopped without saving it (after a confirmation).
 */
@Composable
private fun taskActionsContent(model: WorkoutRunViewModel, onStop: () -> Unit) {
    val state by model.state.collectAsStateWithLifecycle()
    val timerMode by model.buttonTimerMode.collectAsStateWithLifecycle()
    val stageSeconds by model.stageDurationSeconds.collectAsStateWithLifecycle()
    // Remembered without a key, so the dialog flag lasts for as long as this call site stays in
    // the composition.
    val askStop = remember { mutableStateOf(false) }
    // The rest timer and the add-time button appear only while the current element is a rest.
    if (state.current.element.type == ElementType.Rest) {
        RestView(state.current.requirements, stageSeconds, timerMode, Modifier.size(180.dp))
        // Each tap adds AddedRestSeconds, so three taps add 30 seconds.
        RoundIconButton(onClick = { model.addRestTime(AddedRestSeconds) }) {
            Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Icon(imageVector = Icons.Default.Add, contentDescription = "add element")
            }
        }
    }
    // Ends the current stage at once, with no confirmation, unlike stop.
    IconButton(onClick = { model.goToNextStage() }) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Icon(painter = painterResource(resource = Res.drawable.ic_fast_forward_24), contentDescription = stringResource(Res.string.complete_stage))
        }
    }
    IconButton(onClick = { askStop.value = true }) {
        // Unspecified tint keeps the drawable's own colours instead of tinting it with
        // LocalContentColor.
        Icon(painterResource(Res.drawable.ic_stop_red_48), stringResource(Res.string.stop_workout), tint = Color.Unspecified)
    }
    // Stop is a two-step action: the button only raises this dialog. Confirm clears the flag and
    // then calls onStop; cancel and tapping outside only clear the flag.
    if (askStop.value) {
        AlertDialog(
            onDismissRequest = { askStop.value = false },
            text = { Text(stringResource(Res.string.stop_workout_confirm)) },
            confirmButton = {
                TextButton(onClick = { askStop.value = false; onStop() }) { Text(stringResource(Res.string.stop_workout)) }
            },
            dismissButton = {
                TextButton(onClick = { askStop.value = false }) { Text(stringResource(Res.string.cancel)) }
            },
        )
    }
}

/**
 * Scroll to current task when page is launched
 */
@Composable
private fun ScrollToCurrentOnLaunch(model: WorkoutRunViewModel) {
    // Keyed on the model, so showNextStage runs when this first enters the composition and again
    // only if another model instance is passed.
    LaunchedEffect(key1 = model) {
        model.showNextStage()
    }
}

/**
 * Draws the element at page in the current task list and owns its edit and add dialogs. page is
 * its position in that list, with rests counted.
 */
@Composable
fun ElementView(
        model: WorkoutRunViewModel,
        page: Int,
        revealedItem: MutableState<Int>,
        maxHeight: Dp,
        mediaSize: Dp,
        onEditResultsClick: () -> Unit
               ) {
    // Both flags are keyed on page, so a composable reused for another page starts with both
    // dialogs closed.
    val editTaskIndex = remember(page) { mutableStateOf(false) }
    val addTaskIndex = remember(page) { mutableStateOf(false) }

    val state = model.state.collectAsStateWithLifecycle()

    // A page past the end of the list, for example 5 in a five-item list, draws nothing.
    val element = state.value.tasks.current.list.getOrNull(page) ?: return
    // Converted to the position that skips rests, so the shown number ignores rest elements.
    val taskIndex = model.toIndexIgnoringRests(page)

    RunningTaskView(
            element,
            maxHeight,
            mediaSize,
            page,
            taskIndex,
            state.value.index.top,
            revealedItem,
            onEdit = {
                model.viewModelScope.launch {
                    editTaskIndex.value = true
                }
            },
            onCopy = { model.copyTask(page) },
            onRemove = { model.deleteTask(page) },
            onEditResultsClick = onEditResultsClick,
            onAdd = {
                model.viewModelScope.launch {
                    addTaskIndex.value = true
                }
            },
                   )

    // child -1 selects the top-level element at page for editing, not one of its stages.
    if (editTaskIndex.value) {
        EditElementAtPosition(model, page, -1) {
            model.viewModelScope.launch {
                editTaskIndex.value = false
            }
        }
    }

    if (addTaskIndex.value) {
        // page + 1 inserts the new task right after this element, and child -1 keeps it at the top
        // level.
        AddTaskDialog(model, page + 1, -1) {
            model.viewModelScope.launch {
                addTaskIndex.value = false
            }
        }
    }
}

@Composable
fun NextStageView(model: WorkoutRunViewModel, maxHeight: Dp, mediaSize: Dp) {
    // Shows what follows the current stage: a stage title and, if there is one, the first task of
    // the next stage.
    val state by model.state.collectAsStateWithLifecycle()
    val nextTask = state.tasks.next.list.firstOrNull()
    // When the next stage has no tasks, the header is always the end-of-workout text.
    val stageHeader: StringResource = if (nextTask != null) {
        when (state.stage.next) {
            WorkoutStage.WarmUp -> Res.string.warm_up
            WorkoutStage.Main -> Res.string.workout
            WorkoutStage.CoolDown -> Res.string.cool_down
            WorkoutStage.Finished -> Res.string.end_of_workout
        } ?: Res.string.end_of_workout
    } else Res.string.end_of_workout
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(stageHeader),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        if (nextTask != null) {
            // Интерактивности нет: обработчики нажатий пустые
            Task(nextTask, maxHeight, mediaSize, 0, 0, -2, {}, {})
            // The large "..." under the task shows that more tasks follow.
            Text(
                text = "...",
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                style = MaterialTheme.typography.displayLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * A centred 32 dp plus icon; tapping it opens the add-task dialog for the given position and
 * child.
 */
@Composable
fun AddElementAtPositionBig(model: WorkoutRunViewModel, position: Int, child: Int) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        AddElementAtPosition(model, position, child) { onClick ->
            Icon(Icons.Default.Add, "Add", modifier = Modifier
                .size(32.dp)
                .clickable(onClick = onClick)
            )
        }
    }
}

@Composable
fun AddElementAtPosition(model: WorkoutRunViewModel, position: Int, child: Int, buttonView: @Composable (onClick: () -> Unit) -> Unit) {
    // Remembered per call site, so each add button opens its own dialog.
    var isAddTaskPresented = remember { mutableStateOf(false) }
    // The caller draws the button and gets a callback that opens the dialog.
    buttonView { isAddTaskPresented.value = true }
    // While closed, only the button is drawn.
    if (!isAddTaskPresented.value) return
    AddTaskDialog(
        model = model,
        position = position,
        child = child,
        onDismiss = { isAddTaskPresented.value = false }
    )
}

@Composable
fun AddTaskDialog(model: WorkoutRunViewModel, position: Int, child: Int, onDismiss: () -> Unit) {
    // If the level is full, the limit dialog is shown in place of the picker, and dismissing it
    // calls the same onDismiss.
    if (CheckElementLimitReached(model, position, child, onDismiss)) return
    // child greater than 0 picks a stage inside a superset; 0 or less picks a top-level workout
    // task. This test is `> 0`, while the limit check uses `>= 0`.
    val type = if (child > 0) ElementType.Superset else ElementType.Workout
    // Adds at (position, child) or only at position, by the same child test, then closes the
    // dialog. The lambda is remembered per model and given as both selection callbacks.
    val onSelected = remember(model) {
        { task: ElementTask ->
            if (child > 0) model.addTask(position, child, task) else model.addTask(position, task)
            onDismiss()
        }
    }
    SelectTask(
        model.data, type, onSelected, onSelected, onDismiss, true
    )
}

@Composable
fun EditElementAtPosition(
    model: WorkoutRunViewModel,
    position: Int,
    child: Int,
    onDismiss: () -> Unit
) {
    // Looks up the element to edit and draws nothing if it is gone.
    val state by model.state.collectAsStateWithLifecycle()
    val top = state.tasks.current.list.getOrNull(position) ?: return
    // child 0 or more picks that stage of the top-level element; a missing stage also draws
    // nothing.
    val task = if (child >= 0) top.stages.getOrNull(child) else top
    task ?: return
    // A stage is edited with its parent's element type, and a top-level task as a workout element.
    val elementType = remember(position, child) {
        when {
            child >= 0 -> top.element.type
            else -> ElementType.Workout
        }
    }
    // Keyed on every value it captures, so it always edits the position and child currently shown,
    // then dismisses.
    val onDone = remember(model, position, child, onDismiss) {
        { task: ElementTask ->
            if (child >= 0) model.editTask(position, child, task)
            else model.editTask(position, task)
            onDismiss()
        }
    }
    EditTask(
        model.data, task, elementType, onDismiss, onDone, true
    )
}

// Shows the limit dialog and returns true when no more elements fit at this level.
@Composable
private fun CheckElementLimitReached(
    model: WorkoutRunViewModel,
    position: Int,
    child: Int,
    onDismiss: () -> Unit
): Boolean {
    val state by model.state.collectAsStateWithLifecycle()
    // child 0 or more counts stages inside the element at position against the Superset limit;
    // otherwise the top-level tasks are counted against the Workout limit.
    val type = if (child >= 0) ElementType.Superset else ElementType.Workout
    // A missing parent counts as 0 stages. With a limit of 10 and a list of 10, the check fails,
    // the dialog is emitted and true is returned.
    val ok = if (child >= 0) {
        val top = state.tasks.current.list.getOrNull(position)
        (top?.stages?.size ?: 0) < AppState.elementsLimit(type)
    } else {
        state.tasks.current.list.size < AppState.elementsLimit(type)
    }

    if (!ok) {
        // The dialog is part of the caller's composition, so it stays only while the caller keeps
        // calling this check.
        TasksLimitReachedDialog(onDismiss)
        return true
    }
    return false
}

// Main task list of the running workout screen, with the result editor for the selected element.
@Composable
internal fun MainContentList(model: WorkoutRunViewModel, maxHeight: Dp, mediaSize: Dp) {
    val workoutState by model.state.collectAsStateWithLifecycle()
    // Seven times the default animation duration, so the hint waits until the page switch
    // animation has ended.
    val taskSwitchAnimationDuration = defaultAnimationDuration * 7

    // -1 means no element is revealed; selectedIndex -1 means no result editor is open;
    // lastEditTime changes after each edit.
    val revealedItem = remember { mutableStateOf(-1) }
    val selectedIndex = remember { mutableStateOf(-1) }
    val lastEditTime = remember { mutableStateOf(0L) }

    // Briefly reveals the next element once, as a hint, unless the user already opened one.
    LaunchedEffect(model) {
        // hintShowed is kept on the model, so the hint is shown at most once per model and not
        // each time this list returns.
        if (!model.hintShowed) {
            delay(taskSwitchAnimationDuration)
            if (revealedItem.value == -1) {
                // Reveals the element after the current top-level index, for example 3 when the
                // index is 2, for one default animation duration.
                revealedItem.value = workoutState.index.top + 1
                delay(defaultAnimationDuration)
                revealedItem.value = -1
            }
            // Set even when the user had already revealed an element, so the hint is never tried
            // again.
            model.hintShowed = true
        }
    }
    val itemPadding = 8.dp

    // The list holds the tasks plus three trailing items: an add button, the next-stage preview
    // and a spacer of mediaSize.
    TasksVerticalList(
        modifier = Modifier.padding(start = 2.dp, end = 2.dp),
        state = model.rememberMainPagerState(workoutState),
        tasksCount = workoutState.tasks.current.size,
        additionalEndItems = 3,
        itemView = { index ->
            key(index, lastEditTime.value) {
                ElementView(
                    model,
                    index,
                    revealedItem,
                    maxHeight,
                    mediaSize,
                    onEditResultsClick = {
                        selectedIndex.value = index
                    }
                )
            }
            Spacer(modifier = Modifier.size(itemPadding))
        },
        additionalEndItem = {index ->
            when (index) {
                // position equal to the list size adds after the last task, and child -1 keeps it
                // at the top level.
                0 -> AddElementAtPositionBig(model, workoutState.tasks.current.size, -1)
                // The next-stage preview comes after the add button, at the bottom of the list.
                1 -> NextStageView(model, maxHeight, mediaSize)
                else -> Spacer(modifier = Modifier.size(mediaSize))
            }
        }
    )

    // The result editor stays open while an index is selected; if that task no longer exists,
    // nothing is shown and the index stays set.
    if (selectedIndex.value >= 0) {
        val taskIndex = selectedIndex.value
        val task = workoutState.tasks.current.list.getOrNull(taskIndex)
        if(task != null){
            // resultIndex -1 edits the result or exercise at exerciseIndex; any other value
            // targets that result inside it. Both paths then store the current epoch milliseconds,
            // which changes the item keys above.
            TaskResultsEdit(taskIndex, task,
                onEditResults = { exerciseIndex, resultIndex, result ->
                    if (resultIndex==-1)
                        model.editTaskResult(exerciseIndex, result)
                    else
                        model.editTaskResult(exerciseIndex, resultIndex, result)
                    lastEditTime.value = Clock.System.now().toEpochMilliseconds()
                },
                onChangeExercise = {exerciseIndex, resultIndex, exercise ->
                    if (resultIndex==-1)
                        model.setTaskExercise(exerciseIndex, exercise)
                    else
                        model.setTaskExercise(exerciseIndex, resultIndex, exercise)
                    lastEditTime.value = Clock.System.now().toEpochMilliseconds()
                },
                onDismiss = { selectedIndex.value = -1 }
            )
        }
    }
}
