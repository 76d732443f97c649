/*
 * Shows a workout rest element as a compact card and lets the user change its duration.
 * RestCompactView draws only rest tasks and forwards index-based copy, delete and change events to
 * a TasksEditListener through a private RestEdit overload, which fixes the index and supplies the
 * copy and delete menu. The public RestEdit draws the card and owns a local flag that opens
 * TimeDialog; confirming a time builds a new task and reports it through onElementChanged.
 * RestEditDialog hosts the same card in a bottom sheet, writes every edit straight into the
 * caller's MutableState and passes the task to onTaskChanged only when Done is pressed.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.rest

/**
 * Edits are written into taskToEdit as they happen, so a dismiss calls only onDismiss and leaves
 * the caller's state holding whatever was already edited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RestEditDialog(taskToEdit: MutableState<ElementTask>,
                   parentType: ElementType,
                   dataHolder: AllDataHolder,
                   onDismiss: () -> Unit,
                   onTaskChanged: (ElementTask) -> Unit)
{
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {
            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The spacer, the handle column and the button column each take an equal weight,
                // so the handle sits in the centre third and the Done button in the right third.
                Spacer(Modifier.weight(1f))
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BottomSheetDefaults.DragHandle()
                }
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Done hands over the current value of taskToEdit but does not close the sheet
                    // itself; closing is left to the caller.
                    Button(
                        modifier = Modifier.align(Alignment.End),
                        onClick = { onTaskChanged(taskToEdit.value) })
                     { Icon(imageVector = Icons.Default.Done, contentDescription = null) }
                }
            }
        },
        content = {
            RestEdit(taskToEdit.value, { taskToEdit.value = it }, null, menu=
            {
                Column(
                    modifier = Modifier.width(100.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Whatever task ChangeButton produces replaces taskToEdit, and the card
                    // redraws from it; the null passed above for onItemClick keeps that card from
                    // being clickable.
                    ChangeButton(dataHolder, taskToEdit.value, parentType,
                        Modifier.align(Alignment.End))
                             { taskToEdit.value = it }
                }
            })
            BottomControlsSpacer()
        })
}

@Composable
fun RestCompactView(rest: ElementTask, index: Int, listener: TasksEditListener, onItemClick: ((ElementTask) -> Unit)?=null)
{
    // Tasks of any other element type draw nothing here.
    if (rest.element.type != ElementType.Rest) return
    // Each lambda passes its arguments straight to the matching listener method.
    RestEdit(rest, index,
        onElementChanged = { index, element -> listener.onElementChanged(index, element) },
        onCopyListener = { index -> listener.onCopyListener(index) },
        onDeleteListener = { index -> listener.onDeleteListener(index) },
        onItemClick = onItemClick
    )
}

/**
 * Binds the list index into every callback, so the public overload only has to deal with the task
 * itself; for index 3 the copy button is labelled "rest 3".
 */
@Composable
private fun RestEdit(rest: ElementTask,
                    index: Int,  // tasks list index
                    onElementChanged: (Int, ElementTask) -> Unit,
                    onCopyListener: (Int) -> Unit,
                    onDeleteListener: (Int) -> Unit,
                    onItemClick: ((ElementTask) -> Unit)? = null
)
{
    RestEdit(rest,
        { element -> onElementChanged(index, element) },
        onItemClick =  onItemClick,
        menu = {
            CopyButton(index, "rest $index", onCopyListener)
            DeleteButton (index, onDeleteListener)
        })
}

@Composable
fun RestEdit(rest: ElementTask,
            onElementChanged: (ElementTask) -> Unit,
            onItemClick: ((ElementTask) -> Unit)? = null,
            menu: @Composable () -> Unit = {}
)
{
    // The rest time is read from the task on every recomposition and also seeds the time dialog.
    val restTime = Rest.restTime(rest)
    // The flag is kept across recompositions by remember, but it is not saved across a
    // configuration change, as rememberSaveable would do.
    val timeDialog = remember { mutableStateOf(false) }
    val clickable = onItemClick != null
    // The card reacts to clicks only when onItemClick is given; otherwise it is plain.
    Card(modifier = if (clickable) Modifier.clickable { onItemClick?.let { it(rest) } }.fillMaxWidth()
                    else Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp)
    ) {
        Row (modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically)
        {
            MeasurementsHelper.MeasurementIcon(MeasurementType.Time, modifier = Modifier.wrapContentSize())
            Text(text = stringResource(Res.string.rest), modifier = Modifier.padding(start = 4.dp, end = 4.dp))
            // The weighted column takes the free width and aligns the time to its end, which
            // pushes it next to the edit icon.
            Column (modifier = Modifier.padding(end = 4.dp).weight(1f),
                horizontalAlignment = Alignment.End)
            {
                // Tapping the time text or the edit icon opens the same dialog.
                Text(text = DateTimeUtils.getMinutesAndSecondsString(restTime),
                    modifier = Modifier.clickable { timeDialog.value = true },
                    textAlign = TextAlign.Center)
            }
            IconEdit(modifier = Modifier.align(Alignment.CenterVertically).wrapContentSize()) {
                timeDialog.value = true
            }
            // The caller's menu goes at the end of the row; by default it is empty.
            menu()
        }
    }
    // The dialog is composed outside the Card, so it is not placed inside the card's layout.
    if (timeDialog.value)
    {
        val ms = MinutesSeconds.fromSeconds(restTime)
        // On done, the total seconds are passed as a string through Rest.userAllowedRest, and a
        // new task is built that keeps the old description, comment and state, so only the time
        // changes; the flag is then cleared, and a dismiss closes the dialog without any change.
        TimeDialog(ms,
            onDone = {
                val restSeconds = Rest.userAllowedRest("${it.totalSeconds()}")
                onElementChanged(Rest.makeTask(restSeconds, rest.element.description, rest.comment, rest.state))
                timeDialog.value = false
            },
            onDismiss = { timeDialog.value = false }
        )
    }

}
