package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.main.IWorkoutNavigator

// Workout element composables: the compact task views that wrap a task's
// element, and the element task view with its bottom and right-side content.

@Composable
fun CompactElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    topContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) {
    // The title defaults to the element's displayName(); use the other overload to show different
    // text.
    CompactElementTaskView(task = task, modifier = modifier, navigator = navigator,
        title = task.element.displayName(), topContent = topContent, bottomContent = bottomContent, onItemClick = onItemClick)
}

@Composable
fun CompactElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    title: String,
    topContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) {
    val element = task.element
    // Keyed on onItemClick and task, so the same lambda is reused across recompositions until
    // either changes. The ElementInfo argument is ignored and the click is reported as the whole
    // task. With no onItemClick, a click does nothing.
    val onClick = remember(onItemClick, task) { { _: ElementInfo ->
        if (onItemClick != null) onItemClick(task)
    } }
    CompactElementView(element, title, modifier, navigator, onClick, topContent, { bottomContent() })
}

/**
 * Forwards to the full overload, passing an empty block and false for the parameters this one
 * leaves out.
 */
@Composable
fun ElementTaskView(
    task: ElementTask,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable BoxScope.() -> Unit = {},
    onItemClick: ((ElementTask) -> Unit)? = null
) = ElementTaskView(task, modifier, navigator, bottomContent, {}, rightTop, onItemClick, false)
