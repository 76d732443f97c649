/*
 * Draws one workout task as a tile in a horizontal strip, and its content depends on whether the
 * task's index is before, at or after the current index. ElementTaskSquareView puts TaskSquare in
 * a Card. TaskSquare draws the element image, a numbered name row and three value rows through
 * Details. Details shows recorded results for finished tasks and requirements for upcoming ones.
 * Tapping a finished non-rest task calls onEditResultsClick, and any other tap opens a
 * TaskInfoDialog held in local state. TotalValues and ValuesIcons reuse the same 2:1:1:1 row
 * weighting, so their rows line up with the tiles' rows.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.TextWithBackground
import com.solvoro.trainer.ui.common.effects.Blink
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.task.TaskInfoDialog
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_arrow_upward_24
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.superset

@Composable
fun ElementTaskSquareView(
    task: ElementTask,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentTaskIndex: Int,
    pageSize: DpSize,
    onRemove: (() -> Unit)?,
    onEditResultsClick: () -> Unit
) {
    // The card is 8.dp narrower than the page but keeps the full page height.
    Card(modifier = Modifier.size(DpSize(pageSize.width - 8.dp, pageSize.height)), shape = RoundedCornerShape(4.dp)) {
        TaskSquare(task, taskIndex, indexIgnoringRests, currentTaskIndex, pageSize, onRemove, onEditResultsClick)
    }
}

@Composable
private fun TaskSquare(
    task: ElementTask,
    elementIndex: Int,
    orderIgnoringRests: Int,
    currentElementIndex: Int,
    size: DpSize,
    onRemoveClick: (() -> Unit)?,
    onEditResultsClick: () -> Unit
) {
    // Holds the task whose info dialog is open, and null means no dialog. The dialog's dismiss
    // callback sets it back to null.
    var openTaskInfoDialog: ElementTask? by remember { mutableStateOf(null) }
    openTaskInfoDialog?.let {
        // A rest task can still be stored here, but no dialog is drawn for it.
        if (it.element.type != ElementType.Rest) {
            TaskInfoDialog(it, { openTaskInfoDialog = null })
        }
    }

    // With currentElementIndex 3, indices 0 to 2 count as finished, 3 is in progress and 4 onward
    // are upcoming.
    val isFinish = elementIndex < currentElementIndex
    val isEditable = isFinish && task.element.type != ElementType.Rest

    fun showTaskInfoDialog() {
        openTaskInfoDialog = task
    }

    // Keyed on isEditable, so the click lambda is rebuilt once the task moves behind the current
    // index and starts routing to result editing.
    val showDialog: () -> Unit = remember(isEditable, onEditResultsClick, task) {
        {
            if (isEditable) {
                onEditResultsClick()
            } else {
                showTaskInfoDialog()
            }
        }
    }

    Box(modifier = Modifier.fillMaxWidth().clickable(onClick = showDialog).height(size.height), contentAlignment = Alignment.Center) {
        // Tapping the image always opens the info dialog, even for an editable task whose tile tap
        // would edit results instead.
        val onClick: () -> Unit = remember(task) { { showTaskInfoDialog() } }
        RunningElementImage(task, elementIndex, currentElementIndex, size, Modifier.align(Alignment.Center), onClick)

        // Fewer lines for the name when more requirement rows are shown below it
        val availableLines = when (task.requirements.size) {
            0 -> 6
            1 -> 2
            2 -> 2
            else -> 1
        }
        Column(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.weight(2f).fillMaxWidth()) {
                // The in-progress task shows no name label, which leaves its tile to the image.
                if (elementIndex != currentElementIndex) {
                    TextWithBackground(
                        taskName(task, orderIgnoringRests), modifier = Modifier.padding(top = 2.dp),
                        internalPadding = PaddingValues(1.dp),
                        maxLines = availableLines,
                        minLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                        shape = RoundedCornerShape(2.dp)
                    )
                }
            }
            // Details adds three weight-1 rows under the weight-2 name row, so the name gets two
            // fifths of the height. For the current task Details adds nothing, and the name row
            // fills the column.
            Details(this, task, elementIndex, currentElementIndex)
        }
        // Finished non-rest tasks get the edit icon. Current or upcoming tasks get a remove button
        // only when onRemoveClick is given. Finished rest tasks get neither.
        if (isEditable) {
            IconEdit(Modifier.align(Alignment.BottomEnd).padding(end = 2.dp, bottom = 2.dp).clip(RoundedCornerShape(8.dp)))
        } else if (!isFinish && onRemoveClick != null) {
            RemoveTaskButton(Modifier.align(Alignment.BottomEnd), onRemoveClick, elementIndex, -1, task)
        }
    }
}

@Composable
private fun InProgressTask(size: DpSize) {
    Blink(modifier = Modifier.height(size.height).fillMaxWidth()) {
        Icon(
            painter = painterResource(Res.drawable.ic_arrow_upward_24),
            contentDescription = "in progress",
            modifier = Modifier.size(size).align(Alignment.Center),
            tint = TrueColors.elementSelectedColor()
        )
    }
}

@Composable
private fun taskName(task: ElementTask, index: Int): String {
    // Rest tasks show only the localized rest label, with no number.
    return if (task.element.type == ElementType.Rest) {
        stringResource(Res.string.rest)
    } else {
        "${index + 1}.\u00a0${taskName(task)}"
    }
}

/**
 * Only a superset with an empty name gets a built label, made from the superset string and
 * displayName(). Any other element shows its stored name as is, even when it is empty.
 */
@Composable
private fun taskName(task: ElementTask) =
    if (task.element.name.value.isEmpty() && task.element.type == ElementType.Superset) {
        "${stringResource(Res.string.superset)} ${task.displayName()}"
    } else {
        task.element.name.value
    }

@Composable
private fun Details(scope: ColumnScope, task: ElementTask, elementIndex: Int, currentElementIndex: Int) {
    if (elementIndex < currentElementIndex) {
        DoneTaskDetails(scope, task)
    } else if (elementIndex > currentElementIndex) {
        // An upcoming task with no requirements of its own falls back to
        // accumulatedRequirements().
        TaskDetails(scope, if (task.requirements.isEmpty()) task.accumulatedRequirements() else task.requirements)
    }
}

@Composable
private fun DoneTaskDetails(scope: ColumnScope, task: ElementTask) {
    // A finished task shows its recorded final results. A measurement with no value becomes an
    // empty string, and its row stays blank.
    val finalResults = task.finalResults()
    TaskDetails(
        scope,
        finalResults.valueStrOrEmpty(MeasurementType.Reps),
        finalResults.valueStrOrEmpty(MeasurementType.Weight),
        finalResults.valueStrOrEmpty(MeasurementType.Time)
    )
}

@Composable
private fun TaskDetails(scope: ColumnScope, requirements: Requirements) {
    // Readable values that are null are turned into "", so all three rows are still laid out.
    TaskDetails(
        scope,
        MeasurementsHelper.requirementHumanReadableValue(requirements[MeasurementType.Reps], true) ?: "",
        MeasurementsHelper.requirementHumanReadableValue(requirements[MeasurementType.Weight], true) ?: "",
        MeasurementsHelper.requirementHumanReadableValue(requirements[MeasurementType.Time], true) ?: "",
    )
}

@Composable
fun TotalValues(modifier: Modifier = Modifier, text: String, values: Values) {
    val reps = values.valueStrOrEmpty(MeasurementType.Reps)
    val time = values.valueStrOrEmpty(MeasurementType.Time)
    Column(modifier) {
        Text(text, modifier = Modifier.weight(2f), style = MaterialTheme.typography.labelLarge)
        TaskDetails(this, reps, "", time, MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun ValuesIcons() {
    // The weight-2 spacer matches the name or title row, so each icon sits beside the reps, weight
    // or time row of the tiles.
    Column {
        Spacer(modifier = Modifier.weight(2f))
        MeasurementsHelper.MeasurementIcon(MeasurementType.Reps, Modifier.weight(1f))
        MeasurementsHelper.MeasurementIcon(MeasurementType.Weight, Modifier.weight(1f))
        MeasurementsHelper.MeasurementIcon(MeasurementType.Time, Modifier.weight(1f))
    }
}

@Composable
private fun TaskDetails(
    scope: ColumnScope,
    reps: String,
    weight: String,
    time: String,
    textStyle: TextStyle = MaterialTheme.typography.labelSmall
) {
    // The rows always come in the order reps, weight, time with equal weights. Changing this order
    // breaks the alignment with ValuesIcons.
    ValueOnBackground(scope, reps, 1f, textStyle)
    ValueOnBackground(scope, weight, 1f, textStyle)
    ValueOnBackground(scope, time, 1f, textStyle)
}

@Suppress("SameParameterValue")
@Composable
private fun ValueOnBackground(scope: ColumnScope, value: String, weight: Float, textStyle: TextStyle) {
    val alignment = Alignment.CenterVertically
    // scope.run gives access to ColumnScope.weight from outside the column's own lambda, so the
    // row takes its share of the parent column.
    Row(modifier = scope.run { Modifier.weight(weight) }, verticalAlignment = alignment) {
        // An empty value still takes its row's height but draws no text or background.
        if (value.isNotEmpty()) {
            TextWithBackground(
                text = value, internalPadding = PaddingValues(start = 2.dp, end = 2.dp),
                shape = RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp), style = textStyle
            )
        }
    }
}
