/*
 * Draws the running workout's task list and the dialogs for editing a task's recorded results.
 * Rows sit in a variable-height pager, and each row can sit inside a swipe-to-reveal action menu.
 * All rows share one MutableState<Int> that holds the index of the row whose menu is open, with -1
 * for none. Menu actions and taps on the task content set it back to -1 before their own work
 * runs. Each row compares its index with the current task index to decide several things: finished
 * values or planned requirements, blinking, a Now/Next label, and whether tapping edits results or
 * opens task info. For supersets, the results sheet keeps local snapshot lists of stage values and
 * exercises so that edits show at once, and it reports each change through callbacks with the task
 * position and stage index.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.VariableHeightVerticalPager
import com.solvoro.trainer.ui.main.TrainerIcons
import com.solvoro.trainer.ui.common.list.SwipeableItemWithActions
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.clip
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.WheelPicker
import com.solvoro.trainer.ui.workout.elements.task.TaskInfoDialog
import com.solvoro.trainer.ui.workout.view.edit.AddTaskButton
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_copy_24
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solvoro.trainer.R
import com.solvoro.trainer.ui.common.effects.ConditionalBlink
import com.solvoro.trainer.ui.workout.elements.elementCardColors
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.task.DoneTaskIcon
import com.solvoro.trainer.ui.workout.elements.task.HorizontalTasksList
import androidx.compose.runtime.toMutableStateList
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.workout.results.ValuesEditDialog
import com.solvoro.trainer.ui.workout.results.elementResultsTitle
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.action_save
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.workout.elements.CompositeTaskImage
import com.solvoro.trainer.ui.workout.elements.task.DoneTaskIconOverlay
import androidx.compose.ui.text.intl.Locale
import com.solvoro.trainer.ui.common.effects.Blink
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.tooltips.RunnerTooltips
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.elements.TaskRequirements
import com.solvoro.trainer.ui.workout.elements.TaskValues
import androidx.compose.foundation.background
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.weight_str

/**
 * Lays out tasksCount task items followed by additionalEndItems trailing items in one pager. The
 * trailing items get their own indices starting again at 0. With 5 tasks and 2 extras, itemView
 * receives 0 to 4 and additionalEndItem receives 0 and 1, not 5 and 6.
 */
@Composable
fun TasksVerticalList(
    modifier: Modifier,
    tasksCount: Int,
    additionalEndItems: Int,
    state: LazyListState,
    itemView: @Composable (Int) -> Unit,
    additionalEndItem: @Composable (Int) -> Unit,
) {
    VariableHeightVerticalPager(
        modifier = modifier,
        lazyListState = state,
        content = {
            items(tasksCount) { index ->
                itemView(index)
            }
            items(additionalEndItems) { index ->
                additionalEndItem(index)
            }
        }
    )
}

// Wraps a menu action so that the revealed swipe menu is closed before the action runs
@Composable
private fun rememberSwipeMenuOnClick(
    revealedItem: MutableState<Int>,
    onClick: () -> Unit
): () -> Unit = remember(onClick, revealedItem) {
    {
        // The menu is marked closed before onClick runs, so the action already sees no revealed
        // row; -1 is the same value onCollapsed writes. Because remember is keyed on onClick, a
        // new callback instance from the caller yields a fresh wrapper, while an unchanged one
        // reuses the cached wrapper.
        revealedItem.value = -1
        onClick()
    }
}

/**
 * One task row in the running workout, wrapped in a swipe menu. The row counts as revealed only
 * while revealedItem.value equals its taskIndex, so among rows sharing that state at most one
 * index is revealed at a time. Expanding writes this row's index, which closes any other row's
 * menu on recomposition.
 */
@Composable
fun RunningTaskView(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentTaskIndex: Int,
    revealedItem: MutableState<Int>,
    onEdit: () -> Unit,
    onCopy: () -> Unit,
    onRemove: () -> Unit,
    onEditResultsClick: () -> Unit,
    onAdd: () -> Unit
) {
    // Rows before the current task are finished, and only they get the edit action. For example,
    // with currentTaskIndex 3, rows 0 to 2 show edit and rows 3 and later do not.
    val isBeforeCurrent = taskIndex < currentTaskIndex
    val isRevealed = taskIndex == revealedItem.value
    SwipeableItemWithActions(
        isRevealed = isRevealed,
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.Center,
        // function that define action that will be displayed
        actions = {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (isBeforeCurrent) {
                    val onClickEdit = rememberSwipeMenuOnClick(revealedItem, onEdit)
                    FontAwesomeClickable(
                        resource = TrainerIcons.Edit,
                        round = true,
                        size = AddTaskButtonSize,
                        tint = Color.Gray,
                        typedName = "editRunningTask",
                        onClick = onClickEdit,
                        bgNormal = Color.Transparent,
                        bgTouched = Color.LightGray,
                        modifier = Modifier.padding(0.dp)
                    )
                }
                // Copy, add and delete are offered on every row, whatever its position relative to
                // the current task. Each is wrapped so the menu closes first.
                val onClickCopy = rememberSwipeMenuOnClick(revealedItem, onCopy)
                FontAwesomeClickable(
                    resource = TrainerIcons.Copy,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "copyRunningTask",
                    onClick = onClickCopy,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
                val onClickAdd = rememberSwipeMenuOnClick(revealedItem, onAdd)
                FontAwesomeClickable(
                    resource = TrainerIcons.Add,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "addRunningTask",
                    onClick = onClickAdd,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
                val onClickDelete = rememberSwipeMenuOnClick(revealedItem, onRemove)
                FontAwesomeClickable(
                    resource = TrainerIcons.Delete,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "removeRunningTask",
                    onClick = onClickDelete,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
            }
        },
        // marks this item as the one whose menu is revealed
        onExpanded = { revealedItem.value = taskIndex },
        // hides the revealed menu
        onCollapsed = { revealedItem.value = -1 },
    ) {
        // the content of the item
        runningTaskViewTask(task, maxHeight, mediaSize, taskIndex, indexIgnoringRests, currentTaskIndex, revealedItem, onEditResultsClick)()
    }
}

/**
 * Size of each action button in the swipe menu and of the add button in the alternative swipe
 * content below.
 */
val AddTaskButtonSize = 30.dp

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
        // A finished task keeps only delete; edit, copy and add appear only while finished is
        // false. Each optional action is drawn only when its callback is non-null, while add
        // always has one.
        if (!finished) {
            onEdit?.let {
                IconEdit(
                    modifier = modifier,
                    onClick = rememberSwipeMenuOnClick(state, it)
                )
            }
            onCopy?.let {
                Icon(
                    painter = painterResource(Res.drawable.ic_copy_24),
                    contentDescription = "Copy",
                    modifier = modifier
                        .clickable(onClick = rememberSwipeMenuOnClick(state, it)),
                )
            }
        }
        // Delete goes through RemoveTaskButton, which shows a confirmation dialog first. The
        // wrapper is passed as onRemove, so the menu closes only when deletion is confirmed, not
        // when the icon is tapped. With child -1, the dialog title's task number is (-1 + 1) = 0
        // for a non-rest task and empty for a rest.
        onDelete?.let {
            RemoveTaskButton(
                modifier,
                rememberSwipeMenuOnClick(state, it),
                taskIndex,
                -1,
                task
            )
        }
        // Add uses its own 30 dp size and bottom alignment instead of the shared 48 dp modifier
        // used by the other actions.
        if (!finished) {
            AddTaskButton(
                modifier = Modifier
                    .size(AddTaskButtonSize)
                    .align(Alignment.Bottom),
                onClick = rememberSwipeMenuOnClick(state, onAdd)
            )
        }
    }
}

/**
 * Writes the shared menu state directly: -1 closes any revealed menu, and a row index reveals that
 * row.
 */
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
 * Content of one running task: an index column beside a blinking card. A tap first runs onClick,
 * which in RunningTaskView closes the swipe menu. Then a completed task calls onEditResultsClick,
 * and any other task is stored so its info dialog is drawn on the next composition.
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
    // Holds the task whose info dialog is open, with null for none. It has no remember key, so it
    // survives a change of the task parameter.
    val taskIndexDialog = remember { mutableStateOf<ElementTask?>(null) }

    taskIndexDialog.value?.let {
        // A rest can be stored here by a tap, but no dialog is drawn for it; the state then stays
        // set until something clears it.
        if (it.element.type == ElementType.Rest) return@let
        TaskInfoDialog(
            task = it
        ) { taskIndexDialog.value = null }
    }

    // isFinished counts rests too, so a finished rest shows its final results. isCompleted
    // excludes rests, so result editing is never offered for them. With taskIndex 2,
    // currentTaskIndex 4 and a Rest element: isFinished is true, isCompleted is false, and a tap
    // takes the info-dialog path.
    val isFinished = taskIndex < currentTaskIndex
    val isCompleted =
        task.element.type != ElementType.Rest && isFinished
    val requirements: Requirements = taskRequirementsOrValues(task, isFinished)
    // In this Row the index column takes 1 weight unit and the card 10. On 330 dp that gives about
    // 30 dp and 300 dp.
    return Row(verticalAlignment = Alignment.CenterVertically) {
        TaskIndex(task, taskIndex, indexIgnoringRests, currentTaskIndex)
        // The card's click handler and weight travel in its modifier. BlinkingTaskRow applies that
        // modifier to the blink wrapper and also passes it on to TaskRow. The edit icon's handler
        // calls onEditResultsClick without onClick, so it leaves the revealed-menu state
        // unchanged.
        BlinkingTaskRow(
            task = task,
            maxHeight = maxHeight,
            mediaSize = mediaSize,
            title = task.displayName(),
            taskIndex = taskIndex,
            indexIgnoringRests = indexIgnoringRests,
            currentElementIndex = currentTaskIndex,
            modifier = Modifier
                .weight(10f)
                .clickable(
                    onClick = {
                        onClick()
                        when (isCompleted) {
                            // Completed tasks go to result editing; the current task, later tasks
                            // and any rest take the info-dialog path instead.
                            true -> onEditResultsClick()
                            else -> taskIndexDialog.value = task
                        }
                    }
                ),
            text = task.comment.value,
            requirementsOrValues = requirements,
            showEditIcon = isCompleted,
            onIconClick = remember(task, onEditResultsClick) {
                { onEditResultsClick() }
            }
        )
    }
}

// MARK: - Task Row

@Composable
private fun RowScope.TaskIndex(task: ElementTask, taskIndex: Int, indexIgnoringRests: Int, currentElementIndex: Int) {
    // Takes one weight unit of the enclosing Row. Only the current position and the one right
    // after it get the smaller title style.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Task number - smaller style for the current and next tasks
        val style =
            if (taskIndex == currentElementIndex || taskIndex == currentElementIndex + 1) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium
        // Rests get no number, but a current or next rest still shows the status label below.
        if (task.element.type != ElementType.Rest) {
            Text(
                text = taskDisplayIndex(task, indexIgnoringRests),
                style = style
            )
        }

        // Status label beneath index: Current or Next
        if (taskIndex == currentElementIndex) {
            // With current index 4, row 4 gets the current label and row 5 the next label; rows 3
            // and 6 get none. The next position may be a rest.
            CurrentTaskLabel(Modifier)
        } else if (taskIndex == currentElementIndex + 1) {
            NextTaskLabel(Modifier)
        }
    }
}

/**
 * Finished tasks show their final results wrapped as Requirements, so the same requirement views
 * render both planned and achieved amounts. Unfinished tasks show their planned requirements.
 */
fun taskRequirementsOrValues(task: ElementTask, finished: Boolean): Requirements {
    return if (finished) Requirements(task.finalResults()) else task.requirements
}

/**
 * Only the row whose taskIndex equals currentElementIndex blinks; every other row passes
 * shouldBlink false and renders TaskRow unchanged.
 */
@Composable
fun BlinkingTaskRow(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    title: String,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentElementIndex: Int,
    modifier: Modifier = Modifier,
    text: String,
    requirementsOrValues: Requirements,
    showEditIcon: Boolean,
    onIconClick: () -> Unit,
) {
    // Blink the current task
    val shouldBlink = taskIndex == currentElementIndex

    ConditionalBlink(
        shouldBlink,
        modifier
    ) {
        TaskRow(
            task = task,
            mediaSize = mediaSize,
            maxHeight = maxHeight,
            title = title,
            requirementsOrValues = requirementsOrValues,
            showEditIcon = showEditIcon,
            onIconClick = onIconClick,
            modifier = modifier,
            taskIndex = taskIndex,
            indexIgnoringRests = indexIgnoringRests,
            currentElementIndex = currentElementIndex,
            text = text

        )
    }
}

/**
 * A card capped at maxHeight showing index, media, title and comment, requirements or values, then
 * an icon column. From their weights, widths are in the ratio 1 : 1.5 : 1 : 1.4 : 0.8 of the space
 * left after the 8 dp gaps. With 570 dp left, one unit is 100 dp, so media gets 150 dp.
 * indexIgnoringRests defaults to taskIndex, which counts rests.
 */
@Composable
fun TaskRow(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    title: String,
    taskIndex: Int,
    currentElementIndex: Int,
    modifier: Modifier = Modifier,
    text: String,
    indexIgnoringRests: Int = taskIndex,
    requirementsOrValues: Requirements,
    showEditIcon: Boolean,
    onIconClick: () -> Unit,
) {
    // Remembered per task value, so it is recomputed only when a task that is not equal to the
    // previous one arrives. It drives both the requirements view and the expand icon.
    val exercisesSet = remember(task) { task.isExercisesSet() }

    // Card colors depend on the element type, so rests and exercises are tinted differently.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight),
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(task.element.type)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // 1. Task Index
            TaskIndex(
                task = task,
                taskIndex = taskIndex,
                currentElementIndex = currentElementIndex,
                indexIgnoringRests = indexIgnoringRests
            )

            // 2. Middle Column - media preview
            Column(
                modifier = Modifier.weight(1.5f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Media height is mediaSize, while its width comes from the 1.5 weight of its
                // column.
                MediaPreview(
                    task = task,
                    modifier = Modifier.height(mediaSize)
                )

            }

            // 3. Title & Text
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodySmall,
                )

                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyMedium,
                )

            }

            // Task Progress
            RequirementsView(
                element = exercisesSet,
                requirements = requirementsOrValues,
                modifier = Modifier
                    .weight(1.4f)
                    .align(Alignment.CenterVertically)
            )

            // 4. Icons Column
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(0.8f)
                    .fillMaxHeight()
            ) {

                // The edit button shows only for completed tasks. The 36 dp placeholder in the
                // else branch matches the 36 dp IconButton, so rows with and without the icon line
                // up.
                if (showEditIcon) {
                    IconButton(
                        onClick = onIconClick,
                        modifier = Modifier
                            .size(36.dp)
                            .padding(4.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = stringResource(R.string.content_description_edit),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    // The expand icon appears only beside the edit button and only for exercise
                    // sets; it has no click handler of its own.
                    if (exercisesSet) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Icon(
                            imageVector = Icons.Default.ExpandMore,
                            contentDescription = stringResource(R.string.content_description_expand),
                            modifier = Modifier.size(16.dp)
                        )
                    }
                } else {
                    // Placeholder to maintain alignment when no icons
                    Spacer(modifier = Modifier.size(36.dp))
                }
            }
        }
    }
}

/**
 * Two layouts. A non-rest task gets a full-size image (hidden when collapsed), its name, optional
 * text, an edit icon when editable, a horizontal list of inner tasks for exercise sets, and its
 * values. A rest gets a half-size image beside its name, then values. onClick is wired only to the
 * image.
 */
@Composable
fun TaskRowContent(
    task: ElementTask,
    requirements: Requirements,
    imageSize: Dp,
    collapsed: Boolean,
    index: Int,
    subIndex: Int,
    onClick: () -> Unit,
    editable: Boolean,
    text: String,
    name: String
) {
    Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
        if (task.element.type != ElementType.Rest) {
            Column(modifier = Modifier.padding(bottom = 4.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Collapsed rows drop the image and limit the name to 1 line instead of 3.
                    // Together with editable, they also show the done icon before the name.
                    if (!collapsed) {
                        RunningElementImage(
                            task = task,
                            elementIndex = index,
                            currentElementIndex = subIndex,
                            boxSize = DpSize(imageSize, imageSize),
                            modifier = Modifier
                                .size(imageSize)
                                .align(Alignment.CenterVertically)
                                .padding(4.dp),
                            onClick = onClick
                        )
                    }
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            if (collapsed && editable) {
                                DoneTaskIcon(
                                    modifier = Modifier.padding(end = 4.dp)
                                )
                            }
                            Text(
                                modifier = Modifier.weight(1f),
                                text = name,
                                maxLines = if (collapsed) 1 else 3,
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                color = TrueColors.colorOnElement(task.element.type)
                            )
                        }
                        // An empty text adds no second line, so collapsed rows stay compact.
                        if (text.isNotEmpty()) {
                            Text(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .fillMaxWidth(),
                                text = text,
                                style = MaterialTheme.typography.labelMedium,
                                color = TrueColors.colorOnElement(task.element.type),
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                    }
                    // Editable rows end the header row with the edit icon, after the weighted name
                    // column.
                    if (editable) {
                        IconEdit(
                            modifier =
                            Modifier
                                .padding(end = 2.dp, bottom = 2.dp)
                                .clip(shape = RoundedCornerShape(8.dp)),
                        )
                    }
                }
                // Exercise sets list their inner tasks with video off, each page at 95% of
                // imageSize; 100 dp gives 95 dp pages.
                if (task.isExercisesSet()) {
                    HorizontalTasksList(
                        task = task,
                        playVideo = false,
                        pageSize = imageSize * 0.95f
                    )

                }
                // In this branch the type is never Rest, so showEmpty is always true here.
                TaskValues(
                    task = task,
                    requirementsOrValues = requirements,
                    showEmpty = task.element.type != ElementType.Rest,
                )
            }
        } else {
            // Rest elements: half-size image next to the title
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rests use half of imageSize for both box and modifier; 80 dp gives a 40 dp box
                // with 4 dp padding.
                RunningElementImage(
                    task = task,
                    elementIndex = index,
                    currentElementIndex = subIndex,
                    boxSize = DpSize(imageSize * 0.5f, imageSize * 0.5f),
                    modifier = Modifier
                        .size(imageSize * 0.5f)
                        .padding(4.dp),
                    onClick = onClick
                )
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    color = TrueColors.colorOnElement(task.element.type)
                )
            }
            // This branch is only reached for rests, so showEmpty here is always false.
            TaskValues(
                task = task,
                requirementsOrValues = requirements,
                showEmpty = task.element.type != ElementType.Rest,
            )
        }
    }

}

/**
 * Non-atomic exercise sets open the per-stage sheet. Any other task edits its single result in
 * ValuesEditDialog and reports it with -1 as the stage index, while the sheet passes real stage
 * indices.
 */
@Composable
fun TaskResultsEdit(
    position: Int, task: ElementTask,
    onEditResults: (Int, Int, Values) -> Unit,
    onChangeExercise: (Int, Int, Exercise) -> Unit,
    onDismiss: () -> Unit
) {
    // Mirrors the dialog's edits. Its inequality with the stored result is passed to the dialog,
    // becoming true once an edit differs from what is saved.
    val result = remember(task) { mutableStateOf(task.state.result) }

    if (task.element.type.isExercisesSet() && !task.atomic) {
        EditSupersetResults(position, task, onEditResults, onChangeExercise, onDismiss)
    } else {
        ValuesEditDialog(elementResultsTitle(task.element.type),
            task.element.name.value,
            stringResource(Res.string.action_save),
            task.state.result,
            result.value != task.state.result,
            remember(position, onEditResults, onDismiss) {
                { newValues ->
                    onEditResults(position, -1, newValues)
                    // The dialog is dismissed right after reporting, so a save also closes it.
                    onDismiss()
                }
            },
            remember(result) {
                { newValues -> result.value = newValues }
            },
            onDismiss)
    }
}

/**
 * A sheet listing each stage, plus two index states selecting a stage for values editing or
 * exercise swapping, with -1 meaning none. Results and exercises are local lists per task, so the
 * sheet shows edits before the task itself changes. The same stage index is reported to the
 * callbacks.
 */
@Composable
private fun EditSupersetResults(
    position: Int, task: ElementTask,
    onEditResults: (Int, Int, Values) -> Unit,
    onChangeExercise: (Int, Int, Exercise) -> Unit,
    onDismiss: () -> Unit
) {
    // Both selections start at -1 and reset whenever a different task arrives, so a new task never
    // opens with a dialog showing.
    val selectedResultsIndex = remember(task) { mutableStateOf(-1) }
    val selectedExerciseIndex = remember(task) { mutableStateOf(-1) }

    // A snapshot list of each stage's result.copy(); writing an element recomposes the sheet rows
    // that read it.
    val results = remember(task) { task.stages.map { it.state.result.copy() }.toMutableStateList() }
    // Holds each stage's element, so a swapped exercise can replace an entry without touching
    // task.stages.
    val exercises = remember(task) { task.stages.map { it.element }.toMutableStateList() }

    ResultsList(
        task,
        results,
        exercises,
        remember(selectedResultsIndex) { { index -> selectedResultsIndex.value = index } },
        remember(selectedExerciseIndex) { { index -> selectedExerciseIndex.value = index } },
        onDismiss,
        // A spinner's value is stored and reported at once, like a save in the values editor.
        remember(results, onEditResults, position) {
            { index, newValues ->
                results[index] = newValues
                // The spinner path writes locally and reports at once, with no dialog, leaving
                // both selection indices as they were.
                onEditResults(position, index, newValues)
            }
        }
    )

    // The values dialog shows only for a selection inside the stage range. With 3 stages, 0 to 2
    // open it, while -1 or a stale 3 shows nothing.
    task.stages.size.let { size ->
        if (stageIndex(selectedResultsIndex) in 0..<size) {
            val stage = task.stages[stageIndex(selectedResultsIndex)]
            // Keyed on stage, so selecting another stage starts the change tracking afresh from
            // that stage's stored result.
            val result = remember(stage) { mutableStateOf(stage.state.result) }
            // The title prefers the locally swapped exercise's name and falls back to the stage's
            // element. Dismissing uses cancelExerciseChange, which only sets the given index back
            // to -1.
            ValuesEditDialog(elementResultsTitle(stage.element.type),
                exercises.getOrNull(stageIndex(selectedResultsIndex))?.name?.value ?: stage.element.name.value,
                stringResource(Res.string.action_save),
                stage.state.result,
                result.value != stage.state.result,
                remember(onEditResults, results, selectedResultsIndex, position) {
                    { newValues ->
                        saveEditedValues(results, onEditResults, position, selectedResultsIndex, newValues)
                    }
                },
                remember(result) {
                    { newValues -> result.value = newValues }
                },
                remember(selectedResultsIndex) { { cancelExerciseChange(selectedResultsIndex) } }
            )
        }
    }
    task.stages.size.let {
        if (stageIndex(selectedExerciseIndex) in 0..<it) {
            // The holder has no key and lives while this dialog stays in composition; it is
            // recreated after the dialog closes and reopens.
            val holder = remember { ExercisesHolder() }
            ExerciseSelectDialog(
                remember(selectedExerciseIndex) { { cancelExerciseChange(selectedExerciseIndex) } },
                holder,
                remember(selectedExerciseIndex, exercises, onChangeExercise, position) {
                    { newExercise ->
                        saveNewExercise(exercises, onChangeExercise, position, selectedExerciseIndex, newExercise)
                    }
                }
            )
        }
    }
}

// Index of the stage whose results are being edited, or -1 when none is selected.
private fun stageIndex(state: MutableState<Int>): Int = state.value

// Stores the edited values at the currently edited index, reports them and ends the editing
private fun saveEditedValues(
    resultCopy: SnapshotStateList<Values>, onResultSelected: (Int, Int, Values) -> Unit,
    selectedIndex: Int,
    selected: MutableState<Int>,
    newValues: Values
) {
    // The local list is written first so the sheet shows the new values, then the change is
    // reported with the position and stage index. The selection is cleared last, because both
    // earlier steps read selected.value.
    resultCopy[selected.value] = newValues
    onResultSelected(selectedIndex, selected.value, newValues)
    selected.value = -1
}

/**
 * Used to close both dialogs, since each only needs its index set back to -1.
 */
private fun cancelExerciseChange(selected: MutableState<Int>) {
    selected.value = -1
}

private fun saveNewExercise(
    exerciseCopy: SnapshotStateList<TrainingElement>, onChangeExerciseSelected: (Int, Int, Exercise) -> Unit,
    selectedIndex: Int,
    selected: MutableState<Int>,
    newExercise: Exercise
) {
    // The index is read before clearing; clearing first would lose it. With selected 2:
    // resultIndex is 2, the state becomes -1, exercises[2] is replaced, and (position, 2,
    // newExercise) is reported.
    val resultIndex = selected.value
    selected.value = -1
    exerciseCopy[resultIndex] = newExercise
    onChangeExerciseSelected(selectedIndex, resultIndex, newExercise)
}

/**
 * Previews the sheet with a fixture superset, using the stage results and elements themselves as
 * the local lists. The callbacks do nothing, so no edit takes effect.
 */
@Composable @Preview
private fun ResultListPreview() {
    val task = ElementTask(TestDataProvider.pullPushSuperset())
    val results = task.stages.map { it.state.result }
    val exercises = task.stages.map { it.element }
    ResultsList(task, results, exercises, {}, {}, {})
}

// this is a hierarchy level listing and editing of superset values
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ResultsList(
    task: ElementTask, localResults: List<Values>, localExercises: List<TrainingElement>,
    onResultSelected: (Int) -> Unit, onChangeExerciseSelected: (Int) -> Unit, onDismiss: () -> Unit,
    onResultChanged: (Int, Values) -> Unit = { _, _ -> },
) {
    // skipPartiallyExpanded makes the sheet state skip the half-open stop, so the sheet opens
    // fully expanded.
    val hideSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(onDismiss,
        modifier = Modifier.padding(8.dp), sheetState = hideSheetState) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // softWrap false keeps the name from wrapping at spaces. Only explicit line breaks can
            // give a second line, and overflow ends in an ellipsis.
            Text(
                task.displayName(), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
            // The header's labels sit over the values columns drawn by each EditValues card below.
            EditValuesHeader()

            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                // Rest stages are skipped, but the index still counts them, both for lookups in
                // the local lists and for the shown number. Stages exercise, rest, exercise give
                // cards numbered 1. and 3.
                task.stages.withIndex().forEach { (index, progress) ->
                    if (progress.element.type != ElementType.Rest) {
                        // Locally edited exercise and values take precedence over the stage's own
                        val element = localExercises.getOrNull(index) ?: progress.element
                        // getOrNull falls back to the stage's stored result when the local list
                        // has no entry at this index.
                        val values = localResults.getOrNull(index) ?: progress.state.result
                        EditValues(index, element, values, onResultSelected, onChangeExerciseSelected, onResultChanged)
                    }
                }
                // Keeps the last card clear of controls drawn over the bottom of the sheet.
                BottomControlsSpacer(1)
            }
        }
    }
}

// One card per element: its number, name (a tap changes the exercise) and values (a tap opens
// the values editor), a description field, then spinners that set its reps and weight.
@Composable
fun EditValues(
    index: Int,
    element: TrainingElement,
    values: Values,
    onChangeValues: (Int) -> Unit,
    onChangeExercise: (Int) -> Unit,
    onValuesChange: (Int, Values) -> Unit = { _, _ -> },
) {
    Card(
        modifier = Modifier
            .padding(top = 2.dp, bottom = 2.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Numbers are index plus one, and the index counts rest stages that ResultsList
                // skips.
                Text(text = (index + 1).toString() + ".", modifier = Modifier.padding(end = 8.dp))
                // The whole name area is tappable and reports this card's index for exercise
                // selection.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 2.dp)
                        .clickable { onChangeExercise(index) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = element.name.value,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                    )
                    // The icon calls the same handler, so tapping it changes the exercise like the
                    // rest of the row.
                    IconEdit(onClick = { onChangeExercise(index) })
                }
                // Tapping anywhere in the values area reports the index for the values dialog.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 2.dp)
                        .clickable { onChangeValues(index) },
                ) {
                    // Reps, weight and time appear in the same order and with the same equal
                    // weights as the header labels.
                    Text(values.valueStrOrEmpty(MeasurementType.Reps), Modifier.weight(1f))
                    Text(values.valueStrOrEmpty(MeasurementType.Weight), Modifier.weight(1f))
                    Text(values.valueStrOrEmpty(MeasurementType.Time), Modifier.weight(1f))
                    IconEdit()
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                var value by remember { mutableStateOf("") }
                Column(modifier = Modifier.weight(1f)) {
                    BasicTextField(
                        value = value,
                        onValueChange = { value = it },
                        decorationBox = { innerTextField ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        modifier = Modifier.height(20.dp),
                                        text = "Description here",
                                        style = TextStyle(
                                            color = Color.DarkGray,
                                            fontSize = 12.sp,
                                            platformStyle = PlatformTextStyle(
                                                includeFontPadding = false
                                            )
                                        )
                                    )
                                    innerTextField()
                                }
                            }
                        },
                        textStyle = TextStyle(
                            fontSize = 20.sp,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        ),
                        modifier = Modifier.height(64.dp).background(color = Color.LightGray),
                    )
                }
                IconDelete()
            }
            // Each spinner turns a stored amount into a step and back, and writes only when the
            // wheel moves to another step. Reps 37 gives 7.4, which is shown as step 7; 37 stays
            // stored until the wheel is turned.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner works in units of five repetitions. For example, 35 reps shows as
                // step 7.0, and picking step 8 sets 8 * 5 = 40. The 101 steps cover 0..500 reps.
                NumberSpinner(
                    modifier = Modifier.weight(0.45f),
                    value = values.repsOrZero / 5.0,
                    onValueChange = { onValuesChange(index, values.with(MeasurementType.Reps, it.roundToInt() * 5L)) },
                    valueSteps = (0..100).map { it.toDouble() }.toList(),
                    trailingIcon = { Text(text = "WU") }
                )
                // The 0.1 spacer plus two 0.45 spinners fill the row exactly.
                Spacer(Modifier.weight(0.1f))
                // Weight uses steps of 1.25 kg, with 401 steps covering 0 to 500 kg. 20 kg shows
                // step 16; picking 17 gives 17 * 1.25 = 21.25 kg. That is multiplied by
                // Values.GrammsInKg and truncated by toLong. An off-grid 21 kg gives 16.8, which
                // is shown as step 17.
                NumberSpinner(
                    modifier = Modifier.weight(0.45f),
                    value = values.weightKgOrZero / 1.25,
                    onValueChange = { onValuesChange(index, values.with(MeasurementType.Weight, (it * 1.25 * Values.GrammsInKg).toLong())) },
                    valueSteps = (0..4 * 100).map { it.toDouble() }.toList(),
                    trailingIcon = {
                        if (values.weightKgOrZero.mod(5.0).equals(2.5)) {
                            // This label is chosen when the weight leaves exactly 2.5 after mod 5,
                            // as 12.5 does, while 10 gets "kg". Both 2.5 and 5 are exact in
                            // Double, so the equality test holds for such halves.
                            Text(text = "AD")
                        } else {
                            Text(text = "kg")
                        }
                    }
                )
            }
        }
    }
}

// A copy of the values with one measurement set, so the shown values stay as they were.
private fun Values.with(measurement: MeasurementType, value: Long): Values =
    Values(HashMap(items)).also { it[measurement] = value }

/**
 * A wheel over valueSteps that starts at the step nearest to value. Turning it to another step
 * hands that step to onValueChange; trailingIcon follows the wheel.
 */
@Composable
fun NumberSpinner(
    modifier: Modifier = Modifier,
    value: Double,
    onValueChange: (Double) -> Unit,
    valueSteps: List<Double>,
    trailingIcon: @Composable () -> Unit = {},
) {
    // Picks the step with the smallest absolute distance. minByOrNull keeps the first of equal
    // distances, so 2.5 between steps 2 and 3 selects 2, and an empty list selects 0.
    val selection = valueSteps.indices.minByOrNull { kotlin.math.abs(valueSteps[it] - value) } ?: 0
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // count equals the number of steps, so wheel indices map one to one onto valueSteps. Only
        // a different step is reported, so settling back on the shown step writes nothing.
        WheelPicker(
            selection = selection,
            count = valueSteps.size,
            rows = 3,
            size = DpSize(64.dp, 96.dp),
            onSelect = { if (it != selection) onValueChange(valueSteps[it]); null },
        ) { index, selected ->
            val step = valueSteps[index]
            // Whole steps print without a fraction: 7.0 shows 7, while 2.5 shows 2.5.
            Text(
                text = if (step % 1.0 == 0.0) step.toLong().toString() else step.toString(),
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
        trailingIcon()
    }
}

/**
 * The image is clipped to 4 dp corners and is clickable. Elements before the current one get the
 * done overlay, which receives the same modifier, including its size and click handler.
 */
@Composable
fun RunningElementImage(
    task: ElementTask,
    elementIndex: Int,
    currentElementIndex: Int,
    boxSize: DpSize,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val imageModifier = Modifier
        .size(boxSize)
        .clip(RoundedCornerShape(4.dp))
        .clickable {
            onClick()
        }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        CompositeTaskImage(
            task = task,
            modifier = imageModifier,
        )
        if (elementIndex < currentElementIndex) {
            DoneTaskIconOverlay(imageModifier)
        }
    }
}

/**
 * Previews the current row: taskIndex and currentTaskIndex are both 0, so the row blinks, shows
 * the current label and offers no edit action. The state passed as revealedItem starts at -1, so
 * no menu is open.
 */
@Composable
@Preview
fun RunningTaskViewPreview() {
    val dipsRoutine = TestDataProvider.dipsRoutine()
    val task = TestDataProvider.toTask(dipsRoutine)
    val maxSize = 200.dp
    val indicatorWidth = 100.dp

    // State management
    val isBackwardSkip = remember { mutableStateOf(-1) }

    RunningTaskView(
        task = task,
        maxHeight = maxSize,
        mediaSize = indicatorWidth,
        taskIndex = 0,
        indexIgnoringRests = 0,
        currentTaskIndex = 0,
        revealedItem = isBackwardSkip,
        onEdit = { },
        onCopy = { },
        onRemove = { },
        onEditResultsClick = { },
        onAdd = { }
    )
}

/**
 * German locales get the German word and every other language gets the English one. The label
 * blinks continuously while shown.
 */
@Composable
private fun CurrentTaskLabel(modifier: Modifier) {
    Blink(
        modifier = modifier,
    ) {
        Text(
            text = if (Locale.current.language == "de") {
                "Jetzt"
            } else "Now",
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * Same locale rule as the current label, with the word for the next task.
 */
@Composable
private fun NextTaskLabel(modifier: Modifier) {
    Blink(
        modifier = modifier,
    ) {
        Text(
            text = if (Locale.current.language == "de") {
                "Nächste"
            } else "Next",
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * Text is colored for the element type, so values stay readable on that type's card color.
 */
@Composable
internal fun TaskValues(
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
    // The label column takes 1 weight unit and the values 10.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The tooltip is anchored to the label text.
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
            // Passing Values and a Modifier resolves to the imported TaskValues, not the
            // task-based one declared in this file.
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
internal fun taskDisplayIndex(task: ElementTask, indexIgnoringRests: Int) =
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
    // The dialog flag has no key; it lives as long as the button stays in composition.
    val showDialog = remember { mutableStateOf(false) }
    IconDelete(
        modifier = modifier,
        onClick = {
            showDialog.value = true
        })
    if (showDialog.value) {
        // Removal runs before the dialog is closed. The callback is rebuilt only when onRemove
        // changes.
        val callback = remember(onRemove) {
            {
                onRemove()
                showDialog.value = false
            }
        }
        // The title shows position as given and a task number from child plus one: child 2 gives
        // 3, and rests give an empty number. Dismissing closes the dialog without removing.
        DeleteDialog(
            title = {
                val taskIndex = taskDisplayIndex(task, child)
                Text(text = "Delete current task (position $position, $taskIndex)")
            },
            onDismiss = { showDialog.value = false },
            onDelete = callback
        )
    }
}

@Composable
private fun EditValuesHeader() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The empty left half sits over the number and exercise name of each card. The right half
        // holds the labels with the same weights as the cards' values row.
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(Res.string.reps_str),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(Res.string.weight_str),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(Res.string.time_str), modifier = Modifier.weight(1f)
            )
            // Invisible icon keeps the header columns aligned with the rows below
            IconEdit(modifier = Modifier.alpha(0f))
        }
    }
}
