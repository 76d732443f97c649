package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.ui.main.IWorkoutNavigator

// Lazy list of training element tasks, each row showing the task index, the task view and its rounds.
@Composable
fun ElementTasksListLazyColumn(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    viewBeforeElement: @Composable (Int, ElementTask) -> Unit = { _, _ -> },
    header: @Composable (LazyItemScope.(LazyListState) -> Unit) = {},
    footer: @Composable () -> Unit = {},
    bottomContent: @Composable ((Int, ElementTask) -> Unit) = { _, _ -> },
    viewAfterElement: @Composable (Int, ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((ElementTask) -> Unit)? = null,
    showContent: Boolean = false,
) {
    LazyItemsList(
        modifier, items, footer = footer, header = header
    ) { ix, task ->
        viewBeforeElement(ix, task)
        Row(verticalAlignment = Alignment.CenterVertically) {
            TaskIndex(items, ix)
            // Weight 1 gives the task view whatever width the index and rounds leave.
            ElementTaskView(
                task, Modifier.weight(1f), navigator,
                { bottomContent.invoke(ix, task) },
                onClick = onItemClick,
                showContent = showContent,
            )
            TaskRounds(task)
        }
        viewAfterElement(ix, task)
    }
}

@Composable
fun TaskIndex(
    items: List<ElementTask>,
    index: Int,
) {
    // An index outside the list draws nothing.
    val task = items.getOrNull(index) ?: return
    Box(contentAlignment = Alignment.TopStart) {
        // The number comes from the rest-free index, plus one for display.
        val taskIndex = WorkoutContent.toIndexWithoutRests(index, items) + 1
        val mod = Modifier.padding(start = 4.dp, end = 2.dp)
        // The zero-height two-digit text reserves a fixed column width, so task views line up
        // whether an index has one or two digits.
        ElementSideText(mod.height(0.dp), "12") // force max width
        // Rest rows keep the reserved width but show no number, so their content stays aligned
        // with numbered rows.
        if (task.element.type != ElementType.Rest) {
            ElementSideText(mod, taskIndex.toString())
        }
    }
}
