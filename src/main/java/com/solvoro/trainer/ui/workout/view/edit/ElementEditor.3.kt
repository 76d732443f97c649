package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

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
            // Dragging hides the add button with zero alpha rather than removing it, so it keeps
            // its space and the row height stays the same during a drag.
            val addAlpha = remember(isDraggable) { if (isDraggable) 0f else 1f }
            Icon(
                Icons.Filled.AddCircle,
                "add item",
                Modifier
                    .padding(bottom = 2.dp)
                    .alpha(addAlpha)
                    .clickable {
                        newItemIndex.intValue = index
                    })
            Column(modifier =
            taskModifier(isDraggable, index, selectedItem.intValue)) {
                TaskView(
                    tasks.value,
                    index,
                    model = model,
                    listener = listener,
                ) {
                    // Tapping the selected task clears the selection; -1 matches no row because
                    // indices start at 0.
                    if (selectedItem.intValue == index) {
                        selectedItem.intValue = -1
                    } else {
                        selectedItem.intValue = index
                    }
                }
            }
        }
    }

/**
 * Either choice resets showConfirm, so restoring or clearing both dismiss the confirmation.
 */
private fun restoreEdited(model: EditableElementViewModel<*>, showConfirm: MutableState<Boolean>) {
    showConfirm.value = false
    model.restoreEdited()
}

/**
 * The cleared element is tied to whoever UserService reports as the current user at this moment.
 */
private fun clearEdited(model: EditableElementViewModel<*>, showConfirm: MutableState<Boolean>) {
    showConfirm.value = false
    model.clearEdited(UserService.currentUser())
}

private fun askClear(model: EditableElementViewModel<*>) {
    model.askClear(false)
}

@Composable
fun taskModifier(isDraggable: Boolean, index: Int, selectedItem: Int): Modifier {
    // The drag border takes precedence over the selection border, so a row being dragged always
    // shows the thicker 6 dp outline.
    return if (isDraggable) {
        Modifier.border(6.dp, TrueColors.elementSelectedColor(), RoundedCornerShape(6.dp))
    } else if (index == selectedItem) {
        Modifier.border(2.dp, TrueColors.elementSelectedColor(), RoundedCornerShape(4.dp))
    } else {
        Modifier
    }
}
