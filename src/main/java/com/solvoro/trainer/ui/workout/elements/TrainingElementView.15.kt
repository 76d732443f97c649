package com.solvoro.trainer.ui.workout.elements

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.PlainViewButton
import com.solvoro.trainer.ui.workout.elements.task.HorizontalTasksList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file holds part of the top-level code for the training element view: an expandable
// container with a rotating arrow, and a task list that expands on a background dispatcher.

@Composable
fun ColumnScope.ElementContentExpandable(content: @Composable () -> Unit) {
    var isExpanded by remember { mutableStateOf(false) }

    // Animate the rotation
    val rotation by animateFloatAsState(targetValue = if (isExpanded) 180f else 0f)

    Column(
        modifier = Modifier
            .align(Alignment.End)
            .clickable {
                isExpanded = !isExpanded
            }

    ) {
        // Display the arrow button
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "Drop-Down Arrow",
            modifier = Modifier
                .padding(4.dp)
                .clip(CircleShape)
                .rotate(rotation)
                .clickable {
                    // The Icon's own clickable takes the tap, so a tap on the arrow toggles only
                    // once, not again in the Column.
                    isExpanded = !isExpanded
                }
        )
    }

    // Content is only composed while expanded, so its state is dropped on collapse.
    if (isExpanded) {
        content.invoke()
    }

}

@Composable
private fun ElementContent(tasks: List<ElementTask>, isPlayVideo: Boolean) {
    // With no tasks nothing is drawn and no state or effect is created.
    if (tasks.isEmpty()) return

    // Empty until the effect finishes, so the expanded view has nothing to show before then.
    val showAllTasks: MutableState<List<ElementTask>> = remember { mutableStateOf(listOf()) }
    var isExpandable by remember { mutableStateOf(value = false) }

    // Restarts whenever tasks changes, cancelling any run still in progress. Both results are
    // computed off the main thread, and isExpandable is assigned before the expanded list.
    LaunchedEffect(tasks) {
        isExpandable = withContext(Dispatchers.Default) { computeExpandable(tasks) }
        showAllTasks.value = withContext(Dispatchers.Default) { computeExpandedTasks(tasks) }
    }

    // Picks between the full and the plain list and is handed to PlainViewButton as shared state.
    val isAll = remember { mutableStateOf(value = false) }

    Column {
        if (isExpandable) {
            PlainViewButton(Modifier.padding(start = 16.dp), isAll)
        }
        HorizontalTasksList(
            if (isAll.value) showAllTasks.value else tasks,
            0,
            isPlayVideo,
            itemsHeight = 100.dp
        )
    }

}
