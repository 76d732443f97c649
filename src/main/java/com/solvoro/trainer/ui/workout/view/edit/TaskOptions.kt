/*
 * Builds the Compose editing UI for one task in a workout element: a "save all results" checkbox
 * for routines, a requirements card, a rounds-and-rest card, a comment field, and a header row
 * with change, copy and delete buttons. No handler changes the task it was given. Each one builds
 * a new ElementTask that copies every field except the edited one and passes it to the
 * onTaskChanged callback. The caller then decides what to store and recomposes with the result.
 * Dialog visibility and the comment text are kept in remembered local state.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.BaseTask
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.CompactTextField
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.NumberEditField1
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import com.solvoro.trainer.ui.workout.results.ValuesEditDialog
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.comment
import telmeto.shared.generated.resources.required
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.rounds
import telmeto.shared.generated.resources.save_all_results

@Composable
fun<T : ElementInfo> TaskOptionsEdit(position: Int, model: EditableElementViewModel<T>) {
    val content = model.content.collectAsStateWithLifecycle()
    // An out-of-range position draws nothing instead of throwing; for example, position 3 with
    // three tasks in content is skipped.
    if ((position >= 0) && (position < content.value.size)) {
        val task = content.value[position]
        // Edits are written back through setTaskAsync at the same position, and the screen sees
        // them only when the collected content flow emits again.
        TaskOptionsEdit(task, position) { newTask -> model.setTaskAsync(position, newTask) }
    }
}

@Preview
@Composable
fun TaskOptionsEditPreview() {
    val task = ElementTask(TestDataProvider.sbdExercise())
    // Uses test data and a no-op callback, so edits in the preview are never stored.
    TaskOptionsEdit(task, 1) {}
}

/**
 * Emits the routine checkbox and the options column as siblings with no wrapper, so the caller's
 * container decides how they are stacked; the checkbox is absent for non-routine elements.
 */
@Composable
fun TaskOptionsEdit(task: ElementTask, position: Int, onTaskChanged: (ElementTask) -> Unit) {
    AtomicRoutine(task, onTaskChanged)
    TaskOptions(task, position, onTaskChanged)
}

@Composable
private fun TaskOptions(task: ElementTask, position: Int, onTaskChanged: (ElementTask) -> Unit) {
    Column {
        // The Min intrinsic height, combined with fillMaxHeight on both cards, makes the
        // requirements and rounds cards as tall as the taller of the two.
        Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            Surface(
                modifier = Modifier.weight(1f).padding(4.dp).fillMaxHeight(),
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.colorScheme.secondary,
            ) {
                EditRequirements(task, onTaskChanged)
            }
            Surface(
                modifier = Modifier.weight(1f).padding(top=4.dp, end=4.dp, bottom = 4.dp).fillMaxHeight(),
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.colorScheme.secondary,
            ) {
                EditRounds(task, onTaskChanged)
                Spacer(Modifier.weight(1f))
            }
        }
        EditComment(task, position, onTaskChanged)
    }
}

@Composable
private fun EditComment(task: ElementTask, position: Int, onTaskChanged: (ElementTask) -> Unit) {
    // reset mutable state if id or position changes
    val id = task.element.id
    // The field shows this local copy, not task.comment, so each keystroke appears at once. The
    // copy is reseeded only when the element id or position changes, so a new comment arriving for
    // the same id and position is not shown.
    val commentStr = remember(id, position) {mutableStateOf(task.comment.value)}
    Column(modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth()) {
        CompactTextField(
            label = stringResource(Res.string.comment),
            value = commentStr.value,
            maxLength = BaseTask.CommentMaxLen
        ) {
            commentStr.value = it
            // Every keystroke emits a whole new task that carries the full current text.
            onTaskChanged(ElementTask(task.element, task.requirements, MultiLangString(it),
                task.atomic, task.context, task.rounds, task.state
            ))
        }
    }
}

@Composable
private fun AtomicRoutine(task: ElementTask, onTaskChanged: (ElementTask) -> Unit) {
    if (task.element.type != ElementType.Routine) return
    val ph = Modifier.padding(horizontal = 8.dp)
    // The box shows the inverse of atomic: an atomic task appears unchecked, and ticking it emits
    // atomic = false.
    val savePartial = !task.atomic
    LabelledCheckBox(savePartial, { checked ->
        onTaskChanged(ElementTask(
            task.element,
            task.requirements,
            task.comment,
            !checked,
            task.context,
            task.rounds,
            task.state
        ))
    }, stringResource(Res.string.save_all_results), ph)
}

@Composable
private fun EditRequirements(task: ElementTask, onTaskChanged: (ElementTask) -> Unit){
    // The flag is handed to the dialog as a MutableState so the dialog can clear it itself when it
    // saves or is cancelled.
    val isEditing = remember { mutableStateOf(false) }
    // The card text is built from allValues(), while the dialog is seeded from toValues(); the two
    // calls are separate, so what is displayed and what is edited come from different accessors.
    val values = task.requirements.allValues()
    val valuesModifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    Column(
        modifier = valuesModifier.clickable { isEditing.value = true }
    ) {
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(Res.string.required),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
              )
            IconEdit(Modifier.wrapContentSize())
        }
        Text(
            text = MeasurementsHelper.valuesStr(values, false),
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
    // Called after the card on every recomposition; it draws nothing unless isEditing is set.
    EditRequirementsDialog(isEditing, task, onTaskChanged)
}

@Composable
private fun EditRequirementsDialog(
    isEditing: MutableState<Boolean>,
    task: ElementTask,
    onTaskChanged: (ElementTask) -> Unit,
) {
    if (!isEditing.value) return
    // Seeds the editor from the task as it is at the moment the dialog is composed.
    val values = task.requirements.toValues()
    ValuesEditDialog(
        stringResource(Res.string.required),
        task.element.name.value,
        stringResource(Res.string.action_save),
        values,
        true,
        {values ->
            onTaskChanged(ElementTask(
                task.element, Requirements(values), task.comment, task.atomic,
                task.context, task.rounds, task.state
            ))
            // The dialog closes only after the new requirements are emitted. The next lambda
            // ignores its argument, and the last one closes the dialog without emitting anything.
            isEditing.value = false
        },
        {_ ->},
        {isEditing.value = false},
    )
}

@Composable
private fun EditRounds(task: ElementTask, onTaskChanged: (ElementTask) -> Unit) {
    val rounds = task.rounds.count
    val showProDialog = remember { mutableStateOf(false) }
    // The offer stays on screen while the flag is set, and its dismiss callback clears the flag.
    if (showProDialog.value) OfferProFeature(
        AppState.userMode(), ProFeature.ExtendedElementsEdit, null, {showProDialog.value = false}
    )
    Row (verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.padding(4.dp)) {
            Text(text = stringResource(Res.string.rounds), maxLines = 1, style = MaterialTheme.typography.labelMedium)
            NumberEditField1(
                rounds,
                {
                    //rounds limit pro feature
                    if ((it > AppState.roundsLimit) && (AppState.userMode() == UserMode.Free)) {
                        showProDialog.value = true
                    }
                    val allowedRounds = Rounds.toUserAllowed(it.toInt(), AppState.roundsLimit)
                    onTaskChanged(ElementTask(task.element, task.requirements, task.comment, task.atomic,
                        task.context, Rounds(allowedRounds, task.rounds.rest), task.state))
                }
            )
        }
        // Remembered inside the Row, so it has its own slot, separate from the Pro-offer flag.
        val showTimeDialog = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 8.dp)
                .clickable { showTimeDialog.value = true }
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    stringResource(Res.string.rest),
                    modifier = Modifier.padding(end = 8.dp).weight(1f),
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
                IconEdit(Modifier.align(Alignment.CenterVertically).wrapContentSize())
            }
            Text(
                DateTimeUtils.getMinutesAndSecondsString(task.rounds.restTime()),
                modifier = Modifier.padding(end = 8.dp).fillMaxWidth(),
                style = MaterialTheme.typography.labelMedium
            )
        }
        if (showTimeDialog.value) {
            // The rest is stored as the decimal string of the chosen time's totalSeconds(), and
            // the round count is carried over unchanged. Cancelling only hides the dialog.
            TimeDialog(
                time = MinutesSeconds.fromSeconds(task.rounds.restTime()),
                onDone = { minutesSeconds ->
                    onTaskChanged(
                        ElementTask(
                            task.element,
                            task.requirements,
                            task.comment,
                            task.atomic,
                            task.context,
                            Rounds(task.rounds.count, minutesSeconds.totalSeconds().toString()),
                            task.state
                        )
                    )
                    showTimeDialog.value = false
                },
                onDismiss = { showTimeDialog.value = false }
            )
        }
    }
}

/**
 * An adapter that turns a TasksEditListener into three lambdas so both overloads share one layout.
 */
@Composable
fun TaskMenu(
    dataHolder: AllDataHolder, position: Int, task: ElementTask,
    containerType: ElementType,
    displayIndex: Int,
    tasksEditListener: TasksEditListener
) {
    TaskMenu(
        dataHolder, position, task, containerType, displayIndex,
        {pos, newTask -> tasksEditListener.onElementChanged(pos, newTask)},
        {pos -> tasksEditListener.onCopyListener(pos)},
        {pos -> tasksEditListener.onDeleteListener(pos)}
    )
}

@Composable
fun TaskMenu(
    dataHolder: AllDataHolder, position: Int, task: ElementTask,
    containerType: ElementType,
    displayIndex: Int,
    onElementChanged: (Int, ElementTask) -> Unit,
    onCopyListener: (Int) -> Unit,
    onDeleteListener: (Int) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows displayIndex, while every callback receives position, so the visible number and
        // the list index are allowed to differ.
        Text(
            text = "${displayIndex}",
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 8.dp).weight(1f)
        )
        CopyChangeDeleteButtons(
            dataHolder, position, task, containerType,
            onElementChanged, onCopyListener, onDeleteListener
        )
    }
}

@Composable
private fun CopyChangeDeleteButtons(
    dataHolder: AllDataHolder, position: Int, task: ElementTask,
    containerType: ElementType,
    onElementChanged: (Int, ElementTask) -> Unit,
    onCopyListener: (Int) -> Unit,
    onDeleteListener: (Int) -> Unit
){
    Row {
        // Whatever element ChangeButton produces is reported back with this row's position.
        ChangeButton(
            dataHolder, task, containerType, Modifier,
            { newElement -> onElementChanged(position, newElement) }
        )
        // The copy label is the element name, a space and the position; for example, an element
        // named Squat at position 2 gives "Squat 2".
        val copyText = task.element.name.value + " $position"
        CopyButton(position, copyText, onCopyListener)
        // Delete passes only the position, so the caller must still hold the same list order when
        // it removes the task.
        DeleteButton(position, onDeleteListener)
    }
}
