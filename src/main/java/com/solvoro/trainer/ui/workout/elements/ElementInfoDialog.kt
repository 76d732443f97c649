/*
 * Shows a bottom-sheet dialog with the details of a training element. The details include media
 * with a scroll-linked offset, categories and equipment, level, estimated duration, description,
 * comment, plan, dependencies, muscles, steps, origin and a task list. The dialog keeps a
 * SnapshotStateList of TaskInfo as a stack and draws only its top entry. Picking a workout from
 * history or selecting a child element pushes an entry, up to three, and the back arrow pops one.
 * Data passes from ElementInfoDialog through DialogBody and DialogContent into ElementInfo and the
 * GeneralInfo overloads, and each layer loads extra data in LaunchedEffect blocks on
 * Dispatchers.Default, so views first draw with defaults and fill in when the loads finish. Two
 * MutableState flags, set by the action buttons and cleared by the secondary dialogs, decide
 * whether the history or the settings dialog is open.
 */
package com.solvoro.trainer.ui.workout.elements

import telmeto.shared.generated.resources.equipment
import telmeto.shared.generated.resources.categories
import com.solvoro.trainer.ui.utils.PreviewHelper
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.settings.WorkoutSettingsChangedListener
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.history.ElementHistoryDialog
import com.solvoro.trainer.ui.workout.run.WorkoutSettingsDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.solvoro.trainer.model.workout.requirements.Dependency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FloatingActionButton
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.workout.action.EditButton
import com.solvoro.trainer.ui.workout.action.RunSettingsButton
import com.solvoro.trainer.ui.workout.action.StartButton
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.ui.common.PlainViewButton
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.copied_from
import telmeto.shared.generated.resources.results
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.graphicsLayer
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.ui.main.settings.privacy.VisibilitySmallLabel
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.widgets.level.ElementLevelView
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import com.solvoro.trainer.ui.widgets.muscles.MusclesView
import telmeto.shared.generated.resources.dependencies
import telmeto.shared.generated.resources.dependencies_info
import telmeto.shared.generated.resources.steps
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

val IconsSize = 50.dp

/**
 * Convenience overload that bundles a bare element, its optional requirements and its optional
 * comment into one TaskInfo and opens the stack-based dialog with it.
 */
@Composable
fun ElementInfoDialog(
	element: ElementInfo,
	requirements: Requirements? = null,
	comment: MultiLangString? = null,
	onDismiss: (() -> Unit),
	navigator: IWorkoutNavigator? = null
) {
	// Keyed on element.id only, so new requirements or comment passed for the same id keep the
	// TaskInfo built on the first composition; a different id rebuilds it.
	val current = remember(element.id) {
		TaskInfo(
			element = element,
			requirements = requirements,
			comment = comment
		)
	}

	ElementInfoDialog(
		info = current,
		onDismiss = onDismiss,
		navigator = navigator
	)
}

/**
 * Stack-driven dialog: the top TaskInfo of a local list is what the sheet shows, and the history
 * and settings dialogs are drawn beside the sheet when their flags are true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElementInfoDialog(
	info: TaskInfo,
	onDismiss: (() -> Unit),
	navigator: IWorkoutNavigator?
) {
	val showHistory = remember { mutableStateOf(false) }
	val showSettings = remember { mutableStateOf(false) }

	// The stack starts with the passed info and is rebuilt only when the local part of the root
	// element's id changes, so pushes and pops survive recompositions with the same root.
	val list = remember(info.element.id.local) {
		mutableStateListOf(info)
	}
	
	// Get the current info from the stack (top of stack)
	val currentInfo = list.lastOrNull()
	
	// If no info available, dismiss the dialog
	if (currentInfo == null) {
		// Reached when the back arrow has popped the last entry: the next composition finds the
		// stack empty, reports dismissal and draws nothing.
		onDismiss()
		return
	}
	val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
	// Dismissing the sheet itself calls onDismiss directly, closing the whole stack at once,
	// whereas the back arrow below removes one entry at a time.
	ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
		Scaffold(
			modifier = Modifier.fillMaxWidth(),
			topBar = {
				TopAppBar(
					title = {
						DialogTitle(currentInfo)
					},
					navigationIcon = {
						IconButton(
							onClick = remember(list, onDismiss) {
								{
									// With a non-empty stack this pops the top entry, so the
									// previous TaskInfo is shown again; for example, a stack of
									// [A, W] becomes [A].
									if (list.isEmpty()) {
										onDismiss()
									} else {
										list.removeAt(list.lastIndex)
									}
								}
							}
						) {
							Icon(Icons.Default.ArrowBack, "")
						}
					},
					actions = {
						val element = currentInfo.element
						if (element.type.canBeFavorite()) {
							// The favorite toggle is shown only for element types that report
							// canBeFavorite().
							FavoriteIcon(element, color = TrueColors.red)
						}
					}
				)
			},
			floatingActionButton = {
				navigator?.let { DialogActions(currentInfo, onDismiss, it, showHistory, showSettings) }
			},
			content = { paddingValues ->
				DialogBody(currentInfo, currentInfo, navigator, onDismiss, list, paddingValues)
			}
		)
	}

	// The history dialog lists results for the element now on top of the stack.
	if (isHistoryShown(showHistory)) {
		ElementHistoryDialog(
			element = currentInfo.element,
			onWorkoutClick = remember(list) {
				{ workout ->
					if (list.size < 3) {
						// Pushes the chosen workout only while the stack holds fewer than three
						// entries; at size 2 it grows to 3, while at size 3 the pick is dropped
						// but the history dialog still closes.
						list.add(TaskInfo(element = workout))
					}
					setHistoryShown(showHistory,false)
				}
			},
			onDismiss = remember {
				{ setHistoryShown(showHistory,false) }
			}
		)
	}

	// The listener is remembered inside this branch, so it lives only while the settings dialog is
	// open; closing and reopening the dialog creates a new one.
	if (isSettingsShown(showSettings)) {
		WorkoutSettingsDialog(
			listener = remember {
				WorkoutSettingsChangedListener()
			},
			onDismiss = remember {
				{ setSettingsShown(showSettings,false) }
			},
		)
	}

}

/**
 * Thin accessors over the two flag states; DialogActions sets them to true, and the dialogs'
 * dismiss callbacks and the history pick set them back to false.
 */
private fun isHistoryShown(showHistory: MutableState<Boolean>) = showHistory.value
private fun setHistoryShown(showHistory: MutableState<Boolean>, value: Boolean) { showHistory.value = value }

private fun isSettingsShown(showSettings: MutableState<Boolean>) = showSettings.value
private fun setSettingsShown(showSettings: MutableState<Boolean>, value: Boolean) { showSettings.value = value }

/**
 * Maps the generic callbacks onto the dialog: the first flag opens history, the second opens
 * settings, and onThird is the dialog's dismissal, which the action buttons call before
 * navigating.
 */
@Composable
private fun DialogActions(
    taskInfo: TaskInfo,
    onThird: () -> Unit,
    navigator: IWorkoutNavigator,
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>
) {
    val element = taskInfo.element
    // Unkeyed remember is enough here because the flag MutableState objects are themselves
    // remembered by the caller and stay the same instance.
    val onFirst = remember { { setHistoryShown(firstFlag, true) } }
    val onSecond = remember { { setSettingsShown(secondFlag, true) } }
    ElementActions(element, onFirst, onSecond, onThird, navigator)
}

@Composable
private fun DialogTitle(taskInfo: TaskInfo) {
    // The top bar title is the display name of the element on top of the stack.
    Text(elementName(taskInfo.element))
}

/**
 * Wraps the content in a padded, centered column; the element comes from taskInfo, while
 * requirements and comment come from requirementsSource, which the caller passes as the same
 * TaskInfo.
 */
@Composable
private fun DialogBody(
    taskInfo: TaskInfo,
    requirementsSource: TaskInfo,
    navigator: IWorkoutNavigator?,
    onConfirm: () -> Unit,
    listOfTaskInfoToCreate: SnapshotStateList<TaskInfo>,
    padding: PaddingValues
) {
    Column(
        modifier = Modifier.padding(padding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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
    // The spacer sits after the column so the body is not covered by the floating action buttons.
    BottomControlsSpacer()
}

// Queues at most three child tasks.
private fun addChildTask(
    listOfTaskInfoToCreate: SnapshotStateList<TaskInfo>,
    newTask: ElementTask
) {
    // Shares the three-entry cap with the history pick, as both add to the same stack; at size 3 a
    // selection is ignored.
    if (listOfTaskInfoToCreate.size < 3) {
        listOfTaskInfoToCreate.add(newTask.toTaskInfo())
    }
}

/**
 * Clears the history flag through the same setter the dialog uses.
 */
private fun clearFlagOne(firstFlag: MutableState<Boolean>) {
    setHistoryShown(firstFlag, false)
}

// Keeps the requirements to show, the dependencies and the duration in state and fills them
// off the main thread before handing them to the ElementInfo composable.
@Composable
private fun DialogContent(
    element: ElementInfo,
    requirements: Requirements?,
    comment: MultiLangString?,
    navigator: IWorkoutNavigator?,
    onDismiss: () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // Starts with the passed requirements so something is shown before the load finishes. Because
    // it is unkeyed, the previous value stays after the element changes until the effect below
    // overwrites it.
    var requirementsToShow by remember {
        mutableStateOf(requirements)
    }
    var dependencies by remember {
        mutableStateOf(setOf<Dependency>())
    }
    // Runs once per element; the requirements are computed first and the dependencies afterwards,
    // in the same coroutine, so the dependencies appear only after the requirements have been
    // written.
    LaunchedEffect(element) {
        requirementsToShow = withContext(Dispatchers.Default) {
            dialogRequirements(requirements, element)
        }
        dependencies = withContext(Dispatchers.Default) {
            dependenciesOf(element)
        }
    }
    // Starts at 0, which GeneralInfoHeader treats like null and hides, so no duration shows until
    // the estimate arrives.
    var duration by remember {
        mutableStateOf<Long?>(0L)
    }
    // Keyed on requirementsToShow as well, so the estimate is recomputed once with the initial
    // requirements and again after the loaded ones replace them.
    LaunchedEffect(element, requirementsToShow) {
        duration = withContext(Dispatchers.Default) {
            estimatedDuration(element, requirementsToShow)
        }
    }
    ElementInfo(
        element = element,
        requirements = requirementsToShow,
        duration = duration,
        dependencies = dependencies,
        comment = comment,
        navigator = navigator,
        onDismiss = onDismiss,
        onChildElementSelected = onChildElementSelected
    )
}

// Action row of an element: history button, and with a navigator the edit, run settings and start buttons.
@Composable
private fun ElementActions(
    element: ElementInfo,
    onHistoryShowRequest: () -> Unit,
    onShowSettings: () -> Unit,
    onDismiss: () -> Unit,
    navigator: IWorkoutNavigator?
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // makeHistoryButton returns null for elements without results, so the safe call simply
        // draws no history button.
        makeHistoryButton(element, onHistoryShowRequest)?.invoke()
        if (navigator != null) {
            // Edit closes the dialog first and then opens the matching editor; only Routine and
            // Workout have one, and any other type just closes the dialog.
            EditButton(element) {
                onDismiss()
                when (element) {
                    is Routine -> navigator.editRoutine(element)
                    is Workout -> navigator.editWorkout(element)
                    else -> {}
                }
            }

            // The run-settings button appears only for element types that report isRunnable().
            if (element.type.isRunnable()) {
                RunSettingsButton(onShowSettings)
            }
            // StartButton takes two callbacks: one starts the given workout at the given stage,
            // the other continues the current workout. Both close the dialog before navigating.
            StartButton(element, { workout, startStage ->
                onDismiss()
                navigator.startWorkout(workout, startStage)
            }) {
                onDismiss()
                navigator.continueWorkout()
            }
        }
    }
}

// Returns a history button only for existing elements whose type can have results.
@Composable
fun makeHistoryButton(element: ElementInfo, onHistoryShowRequest: () -> Unit): @Composable (() -> Unit)? {
    // Both conditions must hold: the element must exist and its type must be able to have results;
    // otherwise no button is offered.
    if (element.exists() && element.type.canHasResults()) {
        return {
            FloatingActionButton(
                onClick = onHistoryShowRequest,
                modifier = Modifier.padding(end = 8.dp)
            ) {
                // The button label is the localized results string, padded so the text does not
                // touch the button edges.
                Text(stringResource(Res.string.results), Modifier.padding(horizontal = 16.dp))
            }
        }
    }
    return null
}

/**
 * Public entry point with a default no-op onDismiss; it forwards unchanged to the private
 * GeneralInfo overload, which loads muscles and alternatives.
 */
@Composable
fun ElementInfo(
    element: ElementInfo, requirements: Requirements?, duration: Long?, dependencies: Set<Dependency>,
    comment: MultiLangString?, navigator: IWorkoutNavigator?,
    onDismiss: ()->Unit = {}, onChildElementSelected: (ElementTask)->Unit
) {
    GeneralInfo(
        element, requirements, duration, dependencies, comment, navigator,
        onDismiss, onChildElementSelected
    )
}

// Loads the involved muscles and the alternatives off the main thread, then shows the general info.
@Composable
private fun GeneralInfo(element: ElementInfo, requirements: Requirements?, duration: Long?,
                        dependencies: Set<Dependency>, comment: MultiLangString?,
                        navigator: IWorkoutNavigator?,
                        onDismiss: () -> Unit,
                        onChildElementSelected: (ElementTask) -> Unit) {

    // Both states are keyed on element, so switching elements resets them to empty values instead
    // of showing the previous element's muscles or alternatives.
    val muscles = remember(element) {
        mutableStateOf(InvolvedMuscles())
    }
    val alternatives = remember(element) {
        mutableStateOf(listOf<ElementInfo>())
    }
    // Muscles load first and alternatives after them, sequentially on Dispatchers.Default.
    LaunchedEffect(element) {
        muscles.value = withContext(Dispatchers.Default) {
            musclesInvolved(element)
        }
        alternatives.value = withContext(Dispatchers.Default) {
            contentInfo(element)
        }
    }
    val categories = element.categories
    val equipment = element.allEquipment

    GeneralInfo(
        element,
        alternatives.value,
        categories,
        equipment,
        muscles.value,
        comment,
        dependencies,
        duration,
        navigator,
        onDismiss,
        { TaskGeneralRequirements(requirements) },
        onChildElementSelected,
    )
}

@Composable
fun BoxScope.TaskGeneralRequirements(task: ElementTask) {
    // The requirements from requirementsOrAccumulated() are computed once per task and reused
    // across recompositions.
    val requirements = remember(task) {
        task.requirementsOrAccumulated()
    }
    TaskGeneralRequirements(requirements)
}

@Composable
fun BoxScope.TaskGeneralRequirements(requirements: Requirements?) {
    // Aligned to the bottom center of the surrounding box, so the requirements sit over the lower
    // edge of the media; with null requirements only an empty column is placed.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if(requirements != null) {
            MeasurementsHelper.RequirementsWithIcon(
                requirements = requirements,
                modifier = Modifier.fillMaxWidth(),
                textColor = Color.White,
                backgroundColor = TrueColors.transparentBackground
            )
        }
    }
}

@Preview
@Composable
fun GeneralInfoPreview() {
    val workout = TestDataProvider.pullUpsAndDipsWorkout()
    Surface {
        // Exercises the private overload with no requirements, no duration, no dependencies and a
        // navigator stub, so the muscles and alternatives are loaded as at runtime.
        GeneralInfo(workout, null, null, emptySet(), null, PreviewHelper.getNavigatorStub(), {}, {})
    }
}

@Preview
@Composable
fun GeneralInfoPreview(
    @PreviewParameter(provider = WorkoutPreviewProvider::class)
    workout: Workout,
) {
    // The workout itself is shown as the element
    GeneralInfo(
        workout,
        emptyList(),
        workout.categories,
        workout.allEquipment,
        workout.musclesInvolveRate,
        comment = MultiLangString("This is a sample comment for the preview."),
        dependencies = emptySet(),
        estimatedDuration = 120000L,
        navigator = null,
        foregroundContent = {},
        onChildElementSelected = remember { { _ -> } },
    )
}

@Composable
internal fun GeneralInfo(
    element: ElementInfo,
    alternatives: List<ElementInfo>,
    categories: Categories,
    equipment: List<Equipment>,
    muscles: InvolvedMuscles,
    comment: MultiLangString?,
    dependencies: Set<Dependency>,
    estimatedDuration: Long?,
    navigator: IWorkoutNavigator?,
    onDismiss: () -> Unit = {},
    foregroundContent: @Composable (BoxScope.() -> Unit),
     onChildElementSelected: (ElementTask) -> Unit,
) {
    // showAll is read by the task list and toggled by PlainViewButton; expandable decides whether
    // that button appears at all.
    val showAll = remember { mutableStateOf(false) }
    var tasks: List<ElementTask> by remember { mutableStateOf(emptyList()) }
    val expandableState = remember { mutableStateOf(false) }
    var expandable: Boolean by expandableState
    LaunchedEffect(element) {
        // Tasks are built off the main thread
        tasks = withContext(Dispatchers.Default) {
            // The expandable state object itself is handed to loadGeneralInfoTasks, so that call
            // can change whether the show-all button appears.
            loadGeneralInfoTasks(element, expandableState)
        }
    }
    // The header lambda receives the list's LazyListState, which HidingVideo reads to shift the
    // media as the list scrolls.
    TasksLazyListDetailed(
        Modifier.padding(horizontal = 8.dp),
        tasks,
        showAll.value,
        { listScrollState ->
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.Start
            ) {
                HidingVideo(element, alternatives, listScrollState, foregroundContent)
                // Child elements picked in the header arrive as TrainingElement and are wrapped in
                // an ElementTask before reaching the shared callback.
                GeneralInfoHeader(
                    element,
                    categories,
                    equipment,
                    muscles,
                    dependencies,
                    comment,
                    estimatedDuration, { info ->
                        onChildElementSelected(ElementTask(info))
                    },
                    navigator,
                    onDismiss
                )
                OriginView(element, navigator)

                // The show-all button is only offered when the task load marked the list as
                // expandable.
                if (expandable) {
                    PlainViewButton(Modifier.padding(start = 16.dp), showAll)
                }
            }
        },
        {

        },
        onChildElementSelected,
    )
}

// Shows the element this one was copied from; tapping the card opens that element's info dialog.
@Composable
private fun OriginView(info: ElementInfo, navigator: IWorkoutNavigator?) {
    // Elements without an origin return here and draw nothing, and they start no lookup.
    val origin = info.accessAttributes.origin ?: return
    var originInfo by remember { mutableStateOf<ElementInfo?>(null) }
    var showDialog by remember { mutableStateOf(false) }

    // Until the lookup returns a non-null element, neither the card nor the nested dialog is
    // drawn.
    LaunchedEffect(info) {
        // The lookup runs on Dispatchers.Default, off the UI thread, and reruns whenever info
        // changes.
        originInfo = withContext(Dispatchers.Default) {
            loadOriginElement(origin, info)
        }
    }
    originInfo?.let { even ->
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).clickable { showDialog = true },
            shape = RoundedCornerShape(4.dp),
        ) {
            Row(
                modifier = Modifier.padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ElementImage(even, modifier = Modifier.size(48.dp).clip(RoundedCornerShape(4.dp)).padding(end = 4.dp))
                Column {
                    Text(stringResource(Res.string.copied_from))
                    Text(even.displayName(), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
    // Opens a full nested ElementInfoDialog for the origin, with its own stack and navigator; that
    // dialog can in turn show the origin's own origin card.
    if (showDialog) {
        originInfo?.let { even ->
            ElementInfoDialog(even, null, onDismiss = { showDialog = false }, navigator = navigator)
        }
    }
}

@Composable
fun HidingVideo(
    element: ElementInfo,
    alternatives: List<ElementInfo>,
    state: LazyListState,
    foregroundContent: @Composable BoxScope.() -> Unit,
) {
    // These plain locals are captured by the graphicsLayer block and reset to 0 on each
    // recomposition. Because translation adds only offset deltas from a zero start, it ends up
    // equal to the current firstVisibleItemScrollOffset.
    var translation = 0f
    var lastOffset = 0
    Row(
        modifier = Modifier
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            // Moves the row along with the list scroll for a parallax effect
            .graphicsLayer {
                // Reading the scroll offset inside graphicsLayer updates the layer during drawing
                // without recomposing. For example, an offset going from 0 to 100 gives
                // translation 100 and translationY 90, so the media trails the scroll by a tenth.
                translation += (state.firstVisibleItemScrollOffset - lastOffset).toFloat()
                translationY = translation * 0.9f
                lastOffset = state.firstVisibleItemScrollOffset
            },
        verticalAlignment = Alignment.Top,
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .weight(8f)
                .wrapContentHeight(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The media takes 80% of the available width and at most a 3:4 portrait height; with
            // maxWidth 300dp it is 240dp wide and up to 320dp tall.
            val width = maxWidth * 0.8f
            val height = width * 4f / 3f
            CompositeElementMedia(
                element,
                alternatives,
                MediaQuality.high,
                Modifier
                    .width(width)
                    .heightIn(max = height)
                    .clip(RoundedCornerShape(8.dp)),
                playVideo = true
            )
            // The visibility label is shown only for elements with a local id that neither
            // ownedByGod() nor ownedByLocalUser() accepts.
            if (element.id.hasLocalId() && !element.ownedByGod() && !element.ownedByLocalUser()) {
                val visibility = element.accessAttributes.visibility
                VisibilitySmallLabel(
                    visibility,
                    Visibility.Undefined,
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.TopStart)
                )
            }
            // The foreground is drawn last, so it sits above the media and the visibility label
            // within the box.
            foregroundContent()
        }
    }
}

@Preview
@Composable
fun GeneralInfoHeaderPreview() {
    val workout = TestDataProvider.pullUpsAndDipsWorkout()
    Surface {
        // Leaves navigator and onDismiss at their defaults, so ElementPlan gets a null navigator
        // in the preview.
        GeneralInfoHeader(
            workout,
            workout.categories,
            workout.allEquipment,
            workout.musclesInvolveRate,
            emptySet(),
            MultiLangString("This is comment. This is comment. This is comment"),
            5000L,
            {}
        )
    }
}

// Header of the element info dialog: loads the steps in the background, then lays out
// the equipment, level, duration, description, comment, plan, dependencies, muscles and steps.
@Composable
@Suppress("FunctionNaming")
fun GeneralInfoHeader(
    element: ElementInfo,
    categories: Categories,
    equipment: List<Equipment>,
    muscles: InvolvedMuscles,
    dependencies: Set<Dependency>,
    comment: MultiLangString?,
    estimatedDuration: Long?,
    onChildElementSelected: (TrainingElement) -> Unit,
    navigator: IWorkoutNavigator? = null,
    onDismiss: () -> Unit = {}
) {
    // The steps state is unkeyed; after an element change it keeps the previous steps until the
    // effect below writes the new list.
    val steps = remember { mutableStateOf(listOf<MultiLangString>()) }
    LaunchedEffect(element) {
        // The steps load on Dispatchers.Default, and the result is written back only after
        // withContext returns; a cancelled load never writes.
        withContext(Dispatchers.Default) { loadGeneralInfoHeaderSteps(element) }.also { steps.value = it }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        EquipmentAndCategories(Modifier.fillMaxWidth(), categories, equipment)
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row so the level view gets one third of the width and the
            // duration column two thirds.
            ElementLevelView(Modifier.weight(1f), 100.dp, 7.dp, element, true)
            Column(modifier = Modifier.weight(2f).padding(start = 8.dp)) {
                // Hides the duration when it is null or not positive, which covers the initial 0
                // set by DialogContent.
                if (estimatedDuration != null && estimatedDuration > 0) {
                    EstimatedDurationView(estimatedDuration, modifier = Modifier.align(alignment = Alignment.End))
                }
            }
        }
        // The description shows only when its text is non-empty, while the comment shows whenever
        // it is non-null, even if its text is empty.
        if (element.description.value.isNotEmpty()) {
            Text(element.description.value, modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth())
        }
        if (comment != null) {
            Text(comment.value, modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth())
        }
        ElementPlan(element = element, navigator = navigator, onDismiss = onDismiss)
        ElementDependencies(dependencies, onChildElementSelected)
        ElementMuscles(muscles)
        ElementSteps(steps.value)
    }
}

// Card content of EnumsRow: a label followed by a horizontally scrollable row of items.
@Composable
private fun <T> ColumnScope.EnumsRowContent(
  label: String,
  items: List<T>,
  view: @Composable (T) -> Unit,
) {
  // The label is drawn even for an empty list; only the scrolling row is skipped, so an element
  // with no equipment still shows the heading.
  Text(text = label, modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.labelSmall)
  if (items.isEmpty()) return
  Row(modifier = Modifier.padding(4.dp).horizontalScroll(rememberScrollState())) {
    items.forEach {
      view(it)
      // A spacer follows every item, the last one included, so the row ends with 8dp of trailing
      // space.
      Spacer(Modifier.width(8.dp))
    }
  }
}

/**
 * The element's categories and equipment, each as a labelled, horizontally scrolling row of icons.
 */
@Composable
fun EquipmentAndCategories(modifier: Modifier, categories: Categories, equipment: List<Equipment>) {
  // Both rows share one card; categories come from the Categories wrapper's list, and each icon is
  // drawn at 32dp.
  Card(modifier = modifier, shape = RoundedCornerShape(4.dp)) {
    Column(modifier = Modifier.padding(4.dp)) {
      EnumsRowContent(stringResource(Res.string.categories), categories.categories) {
        CategoryView(it, Modifier.size(32.dp))
      }
      EnumsRowContent(stringResource(Res.string.equipment), equipment) {
        EquipmentView(it, Modifier.size(32.dp))
      }
    }
  }
}

/**
 * Vertical counterpart of the enum row: the card is always drawn, but for an empty list its
 * content is skipped through the early return.
 */
@Composable
private fun <T> EnumsColumn(
  items: List<T>,
  modifier: Modifier,
  view: @Composable (T) -> Unit,
) {
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(4.dp),
  ) {
    if (items.isEmpty()) return@Card
    Column(
      modifier = Modifier
        .padding(4.dp),
    ) {
      items.forEach {
        view(it)
        Spacer(Modifier.height(8.dp))
      }
    }
  }
}

@Composable
private fun ElementMuscles(muscles: InvolvedMuscles) {
  Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    // The muscles view takes half of the width and gets normalized rates, so the drawing depends
    // on each rate relative to the others rather than on their raw values.
    MusclesView(modifier = Modifier.fillMaxWidth(0.5f), involveRate = muscles.normalized())
  }
}

@Composable
private fun ElementSteps(steps: List<MultiLangString>, modifier: Modifier = Modifier) {
    // Draws nothing, not even the heading, while the steps are still loading or when the element
    // has none.
    if (steps.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(Res.string.steps),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            fontWeight = FontWeight.Bold
        )
        // Each step is one indented text line starting with a tab and a dash.
        steps.forEach { step ->
            Text(
                text = "\t- ${step.value}",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }
}

@Composable
private fun ElementDependencies(
    dependencies: Set<Dependency>,
    onChildElementSelected: (TrainingElement) -> Unit
) {
    // No card at all when there are no dependencies, which is also the state before
    // DialogContent's load finishes.
    if (dependencies.isEmpty()) return

    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
    ) {
        // Material3 Card content is a column, so the title, the explanation and the scrolling row
        // stack vertically.
        Text(
            stringResource(Res.string.dependencies),
            modifier = Modifier.padding(4.dp),
            fontWeight = FontWeight.Bold
        )
        Text(
            stringResource(Res.string.dependencies_info),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            style = MaterialTheme.typography.labelSmall
        )
        Row(
            modifier = Modifier
                .padding(4.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            dependencies.forEach { dependency ->
                DependencyView(dependency, onChildElementSelected)
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

@Composable
private fun DependencyView(dependency: Dependency, onChildElementSelected: (TrainingElement) -> Unit) {
    // The dependency names only a tag: the exercise and its max-reps text are loaded here.
    val exercise = remember(dependency) { mutableStateOf<Exercise?>(null) }
    // Both states are keyed on the dependency, so a new dependency starts from an empty card state
    // instead of the previous exercise.
    val text = remember(dependency) { mutableStateOf("") }
    LaunchedEffect(dependency) {
        // When no exercise is found the effect stops early, exercise stays null and the view below
        // draws nothing for this dependency.
        val found = dependencyExercise(dependency) ?: return@LaunchedEffect
        exercise.value = found
        text.value = maxRepsText(found)
    }
    // The non-null exercise is captured locally so the click handler and the texts use one
    // consistent value.
    val ex = exercise.value ?: return
    // Tapping a card hands the dependency's exercise to the callback, so the caller decides
    // what selecting a child element does.
    Card(
        onClick = { onChildElementSelected(ex) },
        shape = RoundedCornerShape(8.dp),
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(ex.name.value, fontWeight = FontWeight.Bold)
            Text(text.value, style = MaterialTheme.typography.labelSmall)
        }
    }
}

// Small state-setter functions that the dialog's composables call to store new values in their state.


private fun setGeneralTasks(s: MutableState<List<ElementTask>>, list: List<ElementTask>) { s.value = list }

/**
 * Takes a non-null ElementInfo state, unlike the nullable state OriginView keeps, and only assigns
 * the value.
 */
private fun setOriginInfo(s: MutableState<ElementInfo>, info: ElementInfo) { s.value = info }

/**
 * Replaces the whole list in one assignment, so readers see either the old steps or the new ones.
 */
private fun setHeaderStrings(s: MutableState<List<MultiLangString>>, list: List<MultiLangString>) { s.value = list }

/**
 * Assigns the plan in a single write, which is what triggers recomposition of readers of that
 * state.
 */
private fun setElementPlan(s: MutableState<WorkoutPlan>, plan: WorkoutPlan) { s.value = plan }


