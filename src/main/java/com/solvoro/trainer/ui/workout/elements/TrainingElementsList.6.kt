package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.main.IWorkoutNavigator

@Composable
fun ElementTasksList(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 4.dp,
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    bottomContent: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewBeforeElement: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAfterElement: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    rightTop: @Composable (itemIndex: Int, item: ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((ElementTask) -> Unit)? = null,
) {
    // spacedBy puts elementsPadding between every child this Column emits, including the header,
    // footer and before/after views. A slot that emits nothing adds no gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(elementsPadding),

        ) {
        header()

        // Every item is composed eagerly, with no lazy recycling. The index given to each slot is
        // the item's position in items.
        items.forEachIndexed { index, item ->
            viewBeforeElement(index, item)
            // The slots capture index and item here, so ElementTaskView receives slots that take
            // no arguments.
            ElementTaskView(
                item = item,
                navigator = navigator,
                bottomContent = { bottomContent(index, item) },
                rightTop = { rightTop(index, item) },
                onItemClick = onItemClick
            )
            viewAfterElement(index, item)
        }

        footer()

        // This is always the last child, even when items is empty.
        BottomControlsSpacer()
    }
}
