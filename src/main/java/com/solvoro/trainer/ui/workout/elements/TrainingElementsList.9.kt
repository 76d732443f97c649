package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IWorkoutNavigator

@Composable
fun WorkoutsList(
    modifier: Modifier = Modifier,
    items: List<Workout>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    header: @Composable LazyItemScope.(LazyListState) -> Unit = {},
    rightTop: @Composable ColumnScope.(Workout) -> Unit = {},
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null
) {
    LazyItemsList(
        modifier = modifier, items = items, elementsPadding = elementsPadding, header = header, footer = {}
    ) { idx, workout ->
        val onFavorite: () -> Unit = remember(onFavoriteChanged, idx) {
            {
                onFavoriteChanged?.invoke(idx)
            }
        }
        // Workout rows always get an empty description.
        WorkoutViewWithFavorite(
            workout = workout,
            description = "",
            navigator = navigator,
            onItemClick = onItemClick,
            onFavoriteClick = onFavorite,
            rightTop = { rightTop(workout) }
        )
    }
}

@Composable
fun <T : TrainingElement> TrainingElementsListWithFavorite(
    modifier: Modifier = Modifier,
    items: List<T>,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    header: LazyListScope.() -> Unit = {},
    additionalView: @Composable ((idx: Int, item: T) -> Unit) = { _, _ -> },
    rightTop: @Composable() (ColumnScope.(T) -> Unit) = {},
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: ((idx: Int) -> Unit)? = null,
) {
    // One Dp sets both the padding around the list and the gap between items. With 8.dp that is
    // 8dp at every edge and 8dp between rows.
    val paddingValues = PaddingValues(elementsPadding)
    val verticalArrangement = Arrangement.spacedBy(elementsPadding)
    // The row lambda is rebuilt only when one of these keys changes. Padding and spacing are
    // passed to LazyColumn directly, so they are not keys here.
    val scope: LazyListScope.() -> Unit = remember(
        header,
        items,
        navigator,
        onItemClick,
        onFavoriteChanged,
        rightTop,
        additionalView
    ) {
        {
            header.invoke(this)
            itemsIndexed(items) { idx, item ->
                val onFavorite: () -> Unit = remember(onFavoriteChanged, idx) {
                    {
                        onFavoriteChanged?.invoke(idx)
                    }
                }
                TrainingElementViewWithFavorite(
                    element = item,
                    navigator = navigator,
                    onItemClick = onItemClick,
                    onFavoriteClick = onFavorite,
                    rightTop = { rightTop(item) }
                )
                // Drawn inside the same lazy item as its element, so it scrolls with that row.
                additionalView(idx, item)
            }
            // One blank item of 72dp always ends the list, even when items is empty.
            item {
                Box(Modifier.height(72.dp))
            }
        }
    }
    LazyColumn(
        modifier,
        verticalArrangement = verticalArrangement,
        contentPadding = paddingValues,
        content = scope
    )
}

// Slot content of an element task view: hands the view's box scope to the caller's content.
@Composable
private fun BoxScope.ElementTasksListSimpleColumnLambda(
    content: @Composable (BoxScope, idx: Int, task: ElementTask) -> Unit, idx: Int, task: ElementTask
) {
    content(this, idx, task)
}
