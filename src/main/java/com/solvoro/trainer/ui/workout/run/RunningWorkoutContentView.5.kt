package com.solvoro.trainer.ui.workout.run

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Scroll to current task when page is launched
 */
@Composable
private fun ScrollToCurrentOnLaunch(model: WorkoutRunViewModel) {
    // Keyed on model, so this runs once per model, not on every recomposition.
    LaunchedEffect(key1 = model) {
        model.showNextStage()
    }
}

@Composable
fun ElementView(
        model: WorkoutRunViewModel,
        page: Int,
        revealedItem: MutableState<Int?>,
        maxHeight: Dp,
        mediaSize: Dp,
        onEditResultsClick: () -> Unit
               ) {
    // Keyed on page, so a dialog left open does not carry over when this view is reused for
    // another page.
    val editTaskIndex = remember(page) { mutableStateOf(false) }
    val addTaskIndex = remember(page) { mutableStateOf(false) }

    val state = model.state.collectAsStateWithLifecycle()

    // A page past the end of the current list renders nothing instead of failing.
    val element = state.value.tasks.current.list.getOrNull(page) ?: return
    // Here page still counts rests, and the index shown skips them.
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
            onDelete = { model.deleteTask(page) },
            onEditResultsClick,
            onAddTaskClick = {
                model.viewModelScope.launch {
                    addTaskIndex.value = true
                }
            },
                   )

    if (editTaskIndex.value) {
        EditElementAtPosition(model, page, -1) {
            model.viewModelScope.launch {
                editTaskIndex.value = false
            }
        }
    }

    if (addTaskIndex.value) {
        // Inserting at page + 1 places the new task right after this element.
        AddTaskDialog(model, page + 1, -1) {
            model.viewModelScope.launch {
                addTaskIndex.value = false
            }
        }
    }
}
