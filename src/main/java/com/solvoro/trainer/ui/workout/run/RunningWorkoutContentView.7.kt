package com.solvoro.trainer.ui.workout.run

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.workout.view.edit.EditTask
import com.solvoro.trainer.ui.workout.view.edit.SelectTask
import com.solvoro.trainer.ui.workout.view.edit.TasksLimitReachedDialog

@Composable
fun AddTaskDialog(model: WorkoutRunViewModel, position: Int, child: Int, onDismiss: () -> Unit) {
    // The limit check runs first, so only the limit dialog is shown, not the picker.
    if (CheckElementLimitReached(model, position, child, onDismiss)) return
    val type = if (child > 0) ElementType.Superset else ElementType.Workout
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
    if (CheckElementLimitReached(model, position, child, onDismiss)) return
    val state by model.state.collectAsStateWithLifecycle()
    val top = state.tasks.current.list.getOrNull(position) ?: return
    // A child of zero or more edits that stage of the element at position; a negative child edits
    // the top-level element. A missing index shows nothing.
    val task = if (child >= 0) top.stages.getOrNull(child) else top
    task ?: return
    val elementType = remember(position, child) {
        when {
            // A stage is edited with its parent element's type.
            child >= 0 -> top.element.type
            else -> ElementType.Workout
        }
    }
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
    val type = if (child >= 0) ElementType.Superset else ElementType.Workout
    // At stage level, the stage count of the element at position (0 if absent) is checked against
    // the Superset limit. At top level, the whole list is checked against the Workout limit.
    val ok = if (child >= 0) {
        val top = state.tasks.current.list.getOrNull(position)
        (top?.stages?.size ?: 0) < AppState.elementsLimit(type)
    } else {
        state.tasks.current.list.size < AppState.elementsLimit(type)
    }

    if (!ok) {
        TasksLimitReachedDialog(onDismiss)
        return true
    }
    return false
}
