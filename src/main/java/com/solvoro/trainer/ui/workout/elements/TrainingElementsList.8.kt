package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.main.IWorkoutNavigator

@Composable
fun TaskRounds(
    item: ElementTask,
) {
    // Children stack in the Box, so the width is the wider of the visible label and the
    // zero-height placeholder below it.
    Box {
        val modifier = Modifier.padding(horizontal = 2.dp)
        // Rest elements never show a number. With more than one round, the total ("x3") is shown
        // instead of the current round.
        if (item.element.type != ElementType.Rest && item.rounds.count > 1) {
            ElementSideText(modifier, "x${item.rounds.count}")
        } else {
            // This branch only runs when the element has at most one round. It then shows the
            // current round number, and only from round 2 on.
            if (item.element.type != ElementType.Rest && item.state.round > 1) {
                ElementSideText(modifier, item.state.round.toString())
            }
        }
        // Invisible placeholder that keeps the column width constant
        ElementSideText(modifier.height(0.dp), "x55")
    }
}

@Composable
private fun ElementSideText(modifier: Modifier, text: String) {
    Text(text, modifier, textAlign = TextAlign.End, maxLines = 1,
        style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

@Composable
fun ElementTasksListSimpleColumn(
    modifier: Modifier = Modifier,
    items: List<ElementTask>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 4.dp,
    viewBeforeElement: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    precedingContent: @Composable () -> Unit = {},
    bottomContent: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAboveIcon: @Composable BoxScope.(index: Int, item: ElementTask) -> Unit = { _, _ -> },
    viewAfterElement: @Composable (index: Int, item: ElementTask) -> Unit = { _, _ -> },
    onItemClick: ((item: ElementTask) -> Unit)? = null
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(elementsPadding)) {
        precedingContent()
        items.forEachIndexed { index, item ->
            viewBeforeElement(index, item)
            // The slot lambdas capture this element's index and item. viewAboveIcon is called with
            // the icon's BoxScope as receiver.
            ElementTaskView(item, bottomContent = { bottomContent(index, item) }, viewAboveIcon = { viewAboveIcon(this, index, item) },
                navigator = navigator, onItemClick = onItemClick)

            viewAfterElement(index, item)
        }
        BottomControlsSpacer()
    }
}
