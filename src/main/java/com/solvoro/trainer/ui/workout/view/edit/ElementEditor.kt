/*
 * Builds the screen for editing a workout element: its name, description, categories, equipment,
 * level, visibility and ordered task list, plus the dialogs around saving, clearing, restoring and
 * errors. ElementEditor collects the view model's content flow and holds two shared int states,
 * both meaning "none" at -1. One is the selected task, which row clicks toggle and the floating
 * arrow buttons move. The other is the insert position, which the add icons set and
 * AddTaskAtPosition consumes to open the task picker. Header fields write through view-model
 * setters, and each dialog shows while a view-model flag or value asks for it and is closed by
 * resetting that flag. The two extension functions at the end add save and clear actions to a
 * toolbar action list that reuse the same flags.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.workout.NegativeVerdictDialog
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.EditorError
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.list.DragDropColumn
import com.solvoro.trainer.ui.workout.elements.EstimatedDurationView
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.alpha
import com.solvoro.trainer.ui.theme.TrueColors
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.solvoro.trainer.R
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.common.TextFieldWithDoneLimited
import com.solvoro.trainer.ui.workout.action.RunSettingsButton
import com.solvoro.trainer.ui.workout.action.StartButton
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.setValue
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.ui.widgets.categories.CategoriesSelectField
import com.solvoro.trainer.ui.widgets.equipment.EquipmentSelectField
import com.solvoro.trainer.ui.widgets.muscles.MusclesButton
import com.solvoro.trainer.ui.widgets.muscles.MusclesExpanding
import com.solvoro.trainer.ui.workout.view.generator.GeneratorOptionsDialog
import com.solvoro.trainer.ui.workout.view.generator.TrueAIButton
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityDropDown
import com.solvoro.trainer.ui.widgets.level.LevelEdit
import androidx.compose.material3.TextButton
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.NamedElement
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.common.AppAlertDialog
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.elements.CompactElementTaskView
import com.solvoro.trainer.ui.workout.elements.ContainerContent
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res as AppRes
import telmeto.shared.generated.resources.clear
import telmeto.composeapp.generated.resources.max_count_reached
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.restore
import telmeto.composeapp.generated.resources.restore_text
import telmeto.composeapp.generated.resources.restore_title
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.solvoro.trainer.ui.workout.action.AskSave
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.not_enough_data_to_save_element
import telmeto.shared.generated.resources.not_enough_data_to_start_element
import androidx.compose.material.icons.filled.Refresh
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.workout.action.SaveElementButton
import com.solvoro.trainer.ui.workout.action.SaveMode
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.clear
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.view.RoutineViewModel

/**
 * Screen entry point: hosts the floating buttons and editor content in a Scaffold, then draws each
 * dialog below it only while its controlling state is set, so several can be composed in the same
 * pass.
 */
@Composable
fun ElementEditor(
    model: EditableElementViewModel<*>,
    modifier: Modifier = Modifier,
    enableStart: Boolean,
    onStart: () -> Unit,
    onShowSettings: () -> Unit
) {
    // Kept as a State rather than a plain list so ElementEditorContent and the row lambdas read
    // the latest value at the time they run.
    val contentState = model.content.collectAsStateWithLifecycle()
    val showLimitDialog = remember { mutableStateOf(false) }
    val list = contentState.value
    // The listener is rebuilt whenever the content list changes, so it is always made against the
    // current tasks; its callback only raises showLimitDialog, which opens
    // TasksLimitReachedDialog.
    val listener =
        remember(list) {
            model.makeListener {
                showLimitDialog.value = true
            }
        }
    // Index of the selected task, or -1 for none; read and changed both by FloatingButtons (up and
    // down moves) and by row clicks in elementItem, and reset to -1 after a drag swap.
    val taskIndex = remember { mutableIntStateOf(-1) }
    // Position where a new task will be inserted, or -1 while the task picker is closed; set by
    // the add icons and cleared by AddTaskAtPosition.
    val pageIndex = remember { mutableIntStateOf(-1) }
    val showRestoreDialog = remember { mutableStateOf(false) }
    // Offer to restore when there are unsaved edits
    LaunchedEffect(model) {
        // Checked once per model instance, because the effect is keyed on the model.
        showRestoreDialog.value = model.hasNotSaved()
    }
    // Empty contentWindowInsets keep the Scaffold from adding system bar padding itself; the
    // floating buttons add navigation bar padding on their own.
    Scaffold(modifier = modifier, floatingActionButton = {
        FloatingButtons(
            modifier = Modifier.navigationBarsPadding(),
            model = model,
            listener = listener,
            index = taskIndex,
            onStart = onStart,
            enableStart = enableStart,
            onShowSettings = onShowSettings
        )
    }, contentWindowInsets = WindowInsets(), content = { padding ->
        ElementEditorContent(listener, model, pageIndex, contentState, taskIndex, padding)
    })
    // The dialog's only action sets the flag back to false, which removes it on the next
    // recomposition.
    if (showLimitDialog.value)
        TasksLimitReachedDialog(
            { showLimitDialog.value = false })
    if (showRestoreDialog.value)
        // Every choice closes the dialog: dismissing keeps the current state, restore calls
        // restoreEdited, and clear drops the unsaved edits for the current user.
        RestoreDialog({ showRestoreDialog.value = false },
            { model.restoreEdited(); showRestoreDialog.value = false },
            { model.clearEdited(UserService.currentUser()); showRestoreDialog.value = false })
    // The flag lives in the view model (set by addClearAction); both buttons reset it to false,
    // and only the confirm button also clears the edited data.
    if (model.askClear.collectAsStateWithLifecycle().value)
        ClearDialog(
            { model.askClear(false) },
            {
                model.askClear(false)
                model.clearEdited(UserService.currentUser())
            })
    // Shown while the view model's askSave flag is true, which addSaveAction sets for elements
    // that already exist.
    if (model.askSave.collectAsStateWithLifecycle().value)
        AskSaveCurrentState(model)
    // A non-null verdict shows NegativeVerdictDialog for the current element; resetVerdict clears
    // the verdict and so closes the dialog.
    model.elementOperationVerdict.collectAsStateWithLifecycle().value?.let {
        NegativeVerdictDialog(model.element.collectAsStateWithLifecycle().value, it) {
            model.resetVerdict()
        }
    }
    val errorState = model.error.collectAsStateWithLifecycle()
    val error = errorState.value
    // Any value other than NoError opens the error dialog, and both of its dismiss routes set
    // NoError again.
    if (error != EditorError.NoError) ShowErrorDialog(error, model)
}

// Body of the editor screen: a draggable task list with the element's fields as header,
// an add button as footer, and the insert-at-position control below.
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
private fun ElementEditorContent(
	listener: TasksEditListener,
	model: EditableElementViewModel<*>,
	insertPosition: MutableIntState,
	tasks: State<List<ElementTask>>,
	draggedPosition: MutableIntState,
	paddingValues: PaddingValues,
) {
	// Read on each recomposition so the column always shows the current task order.
	val list = tasks.value
	DragDropColumn(
		items = list,
		onSwap = { from, to ->
			listener.onSwapListener(from, to)
			draggedPosition.value = -1
		},
		beginContent = {
			Name(model)
			Description(model)
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
			) {
				// Equal weights split the row width evenly between the two selectors.
				CategoriesField(Modifier.weight(1f), model)
				EquipmentField(Modifier.weight(1f), model)
			}
			Row(
				modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
			) {
				ElementLevelEdit(Modifier.weight(1f), model)
				// fillMaxHeight inside a row sized with IntrinsicSize.Min makes the visibility
				// card as tall as the level editor next to it.
				VisibilityEdit(Modifier.weight(1f).padding(4.dp).fillMaxHeight(), model)
			}
			LaunchedEffect(model) {
				// Every emission of the task list recomputes the estimated duration; the collector
				// restarts only if the model instance changes.
				model.content.collect {
					recalculateElementDuration(model)
				}
			}
			val duration by model.duration.collectAsStateWithLifecycle()
			EstimatedDurationView(duration, Modifier.padding(start = 8.dp, end = 8.dp))
			OriginLink(Modifier.padding(2.dp), model)
			ExpandableOptions(model)
		},
		endContent = {
			Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
				Icon(
					imageVector = Icons.Filled.AddCircle,
					contentDescription = "add item",
					// appends the new task after the last one
					modifier = Modifier.clickable {
						// Setting the position to the list size appends, e.g. with 3 tasks the new
						// one goes to position 3; this also opens the picker in AddTaskAtPosition.
						insertPosition.value = model.content.value.size
					},
				)
			}
		},
		itemContent = elementItem(draggedPosition, insertPosition, model, listener, tasks),
	)
	// Composed outside the column so the picker can appear over the list; it draws nothing while
	// the insert position is negative.
	AddTaskAtPosition(model, insertPosition, listener)
}

// Content of one drag-and-drop row: an "add" button above the task at this index.
private fun elementItem(
    selectedItem: MutableIntState,
    newItemIndex: MutableIntState,
    model: EditableElementViewModel<*>,
    listener: TasksEditListener,
    tasks: State<List<ElementTask>>
): @Composable LazyItemScope.(Boolean, ElementTask, Int) -> Unit = {
        isDraggable, _, index ->
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // While the row is dragged the add icon is made transparent instead of removed, so the
            // row keeps its height.
            val addAlpha = remember(isDraggable) { if (isDraggable) 0f else 1f }
            Icon(
                Icons.Filled.AddCircle,
                "add item",
                Modifier
                    .padding(bottom = 2.dp)
                    .alpha(addAlpha)
                    .clickable {
                        // Stores this row's index as the insert position; AddTaskAtPosition hands
                        // that index to onAddListener when a task is picked.
                        newItemIndex.intValue = index
                    })
            // The border reflects both drag state and whether this index is the selected one.
            Column(modifier =
            taskModifier(isDraggable, index, selectedItem.intValue)) {
                TaskView(
                    tasks.value,
                    index,
                    model = model,
                    listener = listener,
                ) {
                    // Clicking the selected row clears the selection, clicking any other row
                    // selects it instead.
                    if (selectedItem.intValue == index) {
                        selectedItem.intValue = -1
                    } else {
                        selectedItem.intValue = index
                    }
                }
            }
        }
    }

private fun restoreEdited(model: EditableElementViewModel<*>, showConfirm: MutableState<Boolean>) {
    showConfirm.value = false
    model.restoreEdited()
}

private fun clearEdited(model: EditableElementViewModel<*>, showConfirm: MutableState<Boolean>) {
    showConfirm.value = false
    model.clearEdited(UserService.currentUser())
}

private fun askClear(model: EditableElementViewModel<*>) {
    model.askClear(false)
}

/**
 * Dragging wins over selection: a dragged row gets a 6 dp border, a selected but still row a 2 dp
 * border, any other row none.
 */
@Composable
fun taskModifier(isDraggable: Boolean, index: Int, selectedItem: Int): Modifier {
    return if (isDraggable) {
        Modifier.border(6.dp, TrueColors.elementSelectedColor(), RoundedCornerShape(6.dp))
    } else if (index == selectedItem) {
        Modifier.border(2.dp, TrueColors.elementSelectedColor(), RoundedCornerShape(4.dp))
    } else {
        Modifier
    }
}

// Buttons that move the selected task down or up in the list, followed by the
// run settings and start buttons when starting is enabled.
@Composable
private fun FloatingButtons(modifier: Modifier, model: EditableElementViewModel<*>,
    listener: TasksEditListener,
    index: MutableIntState,
    enableStart: Boolean,
    onStart: () -> Unit,
    onShowSettings: () -> Unit) {
    val buttonSize = 36.dp

    // The task list is collected here so the arrow buttons appear and disappear as its size
    // changes.
    val qust by model.content.collectAsStateWithLifecycle()

    Row (modifier = modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Animated sizing smooths the row as arrow buttons come and go with the selection.
        Row(
            modifier = Modifier.animateContentSize(animationSpec = tween(
                durationMillis = 300,
                easing = LinearOutSlowInEasing )),
            verticalAlignment = Alignment.Top
        ) {
            // The down arrow needs a selected task that is not the last one, e.g. with 4 tasks it
            // shows for indexes 0 to 2 but not for 3.
            if (index.value >= 0 && index.value < qust.size - 1) {
                FloatingActionButton(
                    onClick = remember(listener, index) {{
                        listener.onSwapListener(index.value, index.value + 1)
                        // Incrementing after the swap keeps the selection on the task that just
                        // moved down.
                        index.value++
                    }},
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(size = buttonSize)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            // The up arrow shows for any selected index above 0; it swaps the task with the
            // previous one and then decrements the index so the selection follows it.
            if (index.value > 0) {
                FloatingActionButton(
                    onClick = remember(listener, index) {{
                        listener.onSwapListener(index.value - 1, index.value)
                        index.value--
                    }},
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(size = buttonSize)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowUp,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }

        // The run settings and start buttons appear only when the caller enables starting.
        if (enableStart) {
            RunSettingsButton(onShowSettings)
            StartButton(model.element.value, onStart)
        }
    }
}

@Composable
private fun Name(model: EditableElementViewModel<*>) {
    SimpleCard(PaddingValues(4.dp)) {
        // Input is capped at NamedElement.NameMaxLength; the setter lambda is remembered per model
        // so its identity stays stable across recompositions.
        TextFieldWithDoneLimited(
            model.name.collectAsStateWithLifecycle().value,
            remember(model) { { model.setName(it) } },
            limit = NamedElement.NameMaxLength,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.element_task_name))
            })
    }
}

@Composable
private fun Description(model: EditableElementViewModel<*>) {
    SimpleCard(PaddingValues(4.dp)) {
        // Same pattern as Name, capped at ElementInfo.DescriptionMaxLength and writing through
        // setDescription.
        TextFieldWithDoneLimited(
            model.description.collectAsStateWithLifecycle().value,
            remember(model) { { model.setDescription(it) } },
            limit = ElementInfo.DescriptionMaxLength,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.element_task_desc))
            }
        )
    }
}

@Composable
fun ExpandableOptions(model: EditableElementViewModel<*>) {
    // Local UI state only: whether the muscle panel is expanded and whether the generator dialog
    // is open.
    var showMuscles by remember { mutableStateOf(false) }

    var showAIOptions by remember { mutableStateOf(false) }

    val content by model.content.collectAsStateWithLifecycle()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TrueAIButton(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                false,
                onClick = { showAIOptions = true }
            )
            Spacer(Modifier.weight(1f))
            // The muscles button toggles the panel, and its enabled flag mirrors the expanded
            // state.
            MusclesButton(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                enabled = showMuscles,
                onClick = { showMuscles = !showMuscles }
            )
        }
        // Muscle involvement is derived from the current task list on each recomposition and
        // normalized before display.
        MusclesExpanding(
            modifier = Modifier.fillMaxWidth(),
            involveRate = InvolvedMuscles.fromTasks(content).normalized(),
            expanded = showMuscles
        )
        // The generator dialog is told whether tasks already exist, through askOverwrite, so it
        // can ask before generated content is applied.
        if (showAIOptions) {
            val generatorModel = model.generatorModel
            val hasContent = content.isNotEmpty()
            // Generating also closes the dialog; the lambda is remembered per model.
            val onGenerateClick = remember(model) {
                {
                    model.generateElement()
                    showAIOptions = false
                }
            }
            val onCloseClick = remember { {
                showAIOptions = false
            } }
            GeneratorOptionsDialog(
                model = generatorModel,
                askOverwrite = hasContent,
                onGenerate = onGenerateClick,
                onDismiss = onCloseClick
            )
        }
    }
}

@Composable
private fun CategoriesField(
    modifier: Modifier,
    model: EditableElementViewModel<*>
) {
    val categories by model.categories.collectAsStateWithLifecycle()
    // Remembered per model so CategoriesSelectField gets the same callback instance across
    // recompositions.
    val onCategoriesChanged: (DistinctList<Category>) -> Unit = remember(model) {
        { new -> model.setCategories(new) }
    }
    CategoriesSelectField(
        modifier = modifier,
        alreadySelected = categories,
        onCategoriesSelected = onCategoriesChanged
    )
}

@Composable
private fun EquipmentField(
    modifier: Modifier,
    model: EditableElementViewModel<*>
) {
    val equipment by model.equipment.collectAsStateWithLifecycle()
    // The selector returns a plain list, which is converted with toDistinct before it is stored in
    // the view model.
    val onEquipmentChanged: (List<Equipment>) -> Unit = remember(model) {
        { e -> model.setEquipment(e.toDistinct()) }
    }
    EquipmentSelectField(
        modifier = modifier,
        selectedEquipment = equipment,
        onEquipmentSelected = onEquipmentChanged
    )
}

@Composable
private fun ElementLevelEdit(modifier: Modifier, model: EditableElementViewModel<*>) {
    val levelState = model.level.collectAsStateWithLifecycle()
    // The view model keeps the level as an int; it is turned into a Level here and back into its
    // int value when edited.
    val level = Level.fromInt(levelState.value)
    LevelEdit(
        modifier.padding(4.dp),
        level,
    ) {
        model.setLevel(it.value)
    }
}

// Shown only to super users, and only when the element has an origin.
@Composable
private fun OriginLink(modifier: Modifier, model: EditableElementViewModel<*>) {
    // The super-user check is remembered per user id, so it is not repeated on every
    // recomposition.
    if (!remember(model.currentUser.id) {
            AccessServiceBase.isSuperUser(model.currentUser)
        }) return
    val item = model.element.collectAsStateWithLifecycle().value
    // Recomputed when the user id or the element changes, using the element's own visibility.
    val accessAttributes = remember(model.currentUser.id, item) {
        AccessAttributes.inheritFromElement(model.currentUser, item, item.accessAttributes.visibility)
    }
    val origin = accessAttributes.origin
    // Nothing is drawn when the origin is null or empty.
    if (origin.isNullOrEmpty()) return
    Card(
        modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = origin,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(1f)
            )
            val inherit = model.inheritAccess.collectAsStateWithLifecycle().value
            // The switch ignores the value it is given and toggles through switchInheritance; its
            // checked state comes back from the inheritAccess flow.
            Switch(checked = inherit, onCheckedChange = { _ -> model.switchInheritance() })
        }
    }
}

@Composable
private fun VisibilityEdit(modifier: Modifier, model: EditableElementViewModel<*>) {
    val visibility by model.visibility.collectAsStateWithLifecycle()
    // The allowed visibility values are computed once per composition of this field.
    val values = remember { Visibility.allowedForItems() }
    SimpleCard(modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            VisibilityDropDown(
                modifier = modifier,
                current = visibility,
                settingsDefault = model.elementVisibilitySetting,
                onVisibilityChanged = { model.setVisibility(it) },
                allowed = values
            )
        }
    }
}

@Composable
fun TaskView(
    items: List<ElementTask>,
    index: Int,
    model: EditableElementViewModel<*>,
    listener: TasksEditListener,
    onClick: ((ElementTask) -> Unit)? = null,
) {
    // Precondition: index must be inside items, otherwise this lookup throws.
    val task = items[index]
    // Number of non-rest tasks up to and including this one
    val taskNumber = items.filterIndexed { i, t -> (i <= index && t.element.type != ElementType.Rest) }.size
    // For types [Exercise, Rest, Exercise] and index 2, taskNumber is 2; rest rows use the rest
    // view, supersets render only when the model is a WorkoutViewModel, and every other type uses
    // the compact view with its menu and options.
    when(task.element.type) {
        ElementType.Rest -> RestCompactView(task, index, listener, onClick)
        ElementType.Superset -> {
            if (model !is WorkoutViewModel) return
            SupersetMainEditView(index, taskNumber, model, listener, onClick)
        }
        else -> CompactElementTaskView(task, topContent = {
            TaskMenu(model.data, index, task, model.type, taskNumber, listener)
        }, bottomContent = {
            TaskOptionsEdit(index, model)
            ContainerContent(task.element, false)
        }, onItemClick = onClick)
    }
}

@Composable
fun AddTaskAtPosition(
    model: EditableElementViewModel<*>,
    insertPosition: MutableIntState,
    listener: TasksEditListener
) {
    // A negative position means no insertion is pending, so the picker is not shown.
    if (insertPosition.value < 0) return
    // The position is read at call time, so the task goes to the slot chosen most recently;
    // resetting it to -1 then closes the picker.
    val onAdd = remember(listener, insertPosition, model) {
        { task: ElementTask ->
            listener.onAddListener(insertPosition.value, task)
            insertPosition.value = -1
        }
    }
    // Dismissing only resets the position, so nothing is added.
    val onDismiss = remember(insertPosition) { { insertPosition.value = -1 } }
    // Both onSelect and restAdjustCallback add the task and close the picker.
    SelectTask(
        dataHolder = model.data,
        containerType = model.type,
        onSelect = onAdd,
        restAdjustCallback = onAdd,
        onDismiss = onDismiss
    )
}

@Composable
fun TasksLimitReachedDialog(onDismiss: () -> Unit) {
    // The customer update value serves as the remember key, so the user mode is read again
    // whenever customer data changes.
    val customerUpdate = AppState.customerUpdate.collectAsStateWithLifecycle().value
    val mode = remember(customerUpdate) { AppState.userMode() }
    // Free users get the pro-feature offer for the extended element limit; all other modes see a
    // plain notice with an OK button.
    if(mode == UserMode.Free) {
        OfferProFeature(mode, ProFeature.ExtendedPersonalElementsLimit, null, onDismiss)
    } else {
        AppAlertDialog(
            onDismissRequest = onDismiss,
            title = {
                Text(text = stringResource(AppRes.string.max_count_reached))
            },
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.ok))
                }
            }
        )
    }
}

@Composable
private fun RestoreDialog(onDismiss: () -> Unit, onRestore: () -> Unit, onClear: () -> Unit) {
    // Rounded 24 dp corners passed to the dialog below.
    val shape = RoundedCornerShape(24.dp)
    // The Material dialog itself, since this one has its own corner size.
    AlertDialog(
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
            Text(text = stringResource(AppRes.string.restore_title))
        },
        text = {
            Text(text = stringResource(AppRes.string.restore_text))
        },
        shape = shape
    )
}

@Composable
private fun RestoreDialogButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
    ) {
        Text(text = stringResource(Res.string.restore))
    }
}

@Composable
private fun RestoreDialogPreview() {
    RestoreDialog({}, {}, {})
}

@Composable
private fun ClearDialogPreview() {
    ClearDialog(onDismiss = {}, onClear = {})
}

@Composable
fun ClearDialog(onDismiss: () -> Unit, onClear: () -> Unit) {
    // Confirm calls onClear and the dismiss button calls onDismiss; the callers decide what
    // clearing does and close the dialog themselves.
    AppAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ClearDialogConfirmButton(onClear) },
        dismissButton = { ClearDialogDismissButton(onDismiss) },
        title = { CText("Очистить") },
        text = { CText("Очистить все данные?") }
    )
}

@Composable
private fun ClearDialogConfirmButton(onClear: () -> Unit) {
    TextButton(onClick = onClear) {
        CText("ОК")
    }
}

@Composable
private fun ClearDialogDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) {
        CText("Отмена")
    }
}

@Composable
private fun <T : ElementInfo> AskSaveCurrentState(model: EditableElementViewModel<T>) {
    val element by model.element.collectAsStateWithLifecycle()
    // Edit rights are recomputed when the element changes and passed as canOverwrite, so AskSave
    // can offer overwriting only to users allowed to edit.
    val canEdit = remember(element) {
        element.userCanEdit(UserService.currentUser())
    }
    // The chosen save mode goes to trySave, and dismissing resets the askSave flag that opened
    // this dialog.
    AskSave(
        canOverwrite = canEdit,
        onSave = remember(model) { { model.trySave(it) } },
        onDismiss = remember(model) { { model.askSave(false) } })
}

@Composable
private fun ShowErrorDialog(
    error: Any?,
    model: EditableElementViewModel<*>
) {
    // Both the outside-dismiss and the OK button set NoError, which removes this dialog through
    // the check in ElementEditor.
    AppAlertDialog(
        onDismissRequest = remember(model) { { model.setError(EditorError.NoError) } },
        confirmButton = { ShowErrorDismissButton(model) },
        text = {
            ShowErrorMessage(error)
        }
    )
}

@Composable
private fun ShowErrorMessage(error: Any?) {
    // Known editor errors map to string resources and a String error is shown as is; NoError and
    // any other value draw no text.
    when {
        error == EditorError.CanNotSaveEmpty -> {
            Text(stringResource(Res.string.not_enough_data_to_save_element))
        }

        error == EditorError.CanNotStartEmpty -> {
            Text(stringResource(Res.string.not_enough_data_to_start_element))
        }

        error is String -> {
            Text(error)
        }

        error == EditorError.NoError -> {
            Unit
        }

        else -> {}
    }
}

@Composable
private fun ShowErrorDismissButton(model: EditableElementViewModel<*>) {
    TextButton(onClick = remember(model) { { model.setError(EditorError.NoError) } }) {
        CText("ОК")
    }
}

@Composable
fun MutableList<ActionItem>.addSaveAction(model: EditableElementViewModel<*>): MutableList<ActionItem> = also {
    val element by model.element.collectAsStateWithLifecycle()
    it.add(
        ActionItem(
            name = stringResource(Res.string.action_save),
            tint = TrueColors.darkGreen,
            overflowMode = OverflowMode.NEVER_OVERFLOW,
            customContent = {
                // An element that already exists asks how to save; a new one is created directly.
                SaveElementButton(Modifier.padding(start = 8.dp), onSave = {
                    if (element.exists()) {
                        model.askSave(true)
                    } else {
                        model.trySave(SaveMode.CreateNew)
                    }
                })
            },
            doAction = {}
        )
    )
}

@Composable
fun MutableList<ActionItem>.addClearAction(model: EditableElementViewModel<*>): MutableList<ActionItem> = also {
    it.add(
        ActionItem(
            name = stringResource(Res.string.clear),
            icon = Icons.Default.Refresh,
            tint = TrueColors.red,
            overflowMode = OverflowMode.NEVER_OVERFLOW,
            doAction = {
                if (model.content.value.isNotEmpty()) {
                    model.askClear(true)
                }
            }
        )
    )
}

// Preview composables that build sample view models and show the element editor with no-op callbacks.
@Preview
@Composable
fun RoutineEditorPreview() {
    // Builds a routine view model from test data with starting disabled, so the start buttons are
    // hidden.
    val model = RoutineViewModel(PreviewHelper.getDataHolder(), TestDataProvider.testUser,
        TestDataProvider.dipsRoutine(), Visibility.Followers, true)
    ElementEditor(model = model, enableStart = false, onStart = {}, onShowSettings = {})
}

@Preview
@Composable
fun WorkoutEditorPreview() {
    // Builds a workout view model with starting enabled, so the run settings and start buttons
    // show.
    val model = WorkoutViewModel(PreviewHelper.getDataHolder(), TestDataProvider.testUser,
        TestDataProvider.pullUpsAndDipsWorkout(), Visibility.Private, true)
    ElementEditor(model, Modifier, true, {}, {})
}
