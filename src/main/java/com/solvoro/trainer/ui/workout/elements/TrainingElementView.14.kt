package com.solvoro.trainer.ui.workout.elements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.workout.elements.task.HorizontalTasksList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ColumnScope.ElementContent(
    element: ElementInfo, tasksToShow: List<ElementTask>, expandable: Boolean
) {
    // Keyed on element, so switching elements resets this to hidden instead of briefly showing the
    // new element with the old result.
    val canShow = remember(element) {
        mutableStateOf(false)
    }

    // The content stays hidden until the check has run off the main thread.
    LaunchedEffect(element) {
        // Only a change of element restarts this check; a new tasksToShow alone keeps the earlier
        // result.
        canShow.value = withContext(Dispatchers.Default) {
            canShowElement(tasksToShow, element)
        }
    }

    if (!canShow.value) {
        return
    }

    if (expandable) {
        ElementContentExpandable {
            ElementContent(tasksToShow, true)
        }
    } else {
        AnimatedVisibility(canShow.value) {
            ElementContent(tasksToShow, false)
        }
    }
}

@Composable
fun ColumnScope.ElementContentExpandable(task: ElementTask) {
    // A task with no stages draws nothing, not even the expandable frame.
    if (task.stages.isEmpty()) return

    ElementContentExpandable {
        HorizontalTasksList(task, true, Dp(100f), false)
    }
}
