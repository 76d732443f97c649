/*
 * Renders the item at `index` as a row with a favorite toggle. The row's favorite callback is
 * bound to that index, so callers receive a position rather than an element. The `rightTop` slot
 * gets the element, and `additionalView` gets both index and element.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.main.IWorkoutNavigator

// Content of one row in the training element list with favorite toggling.
@Composable
fun LazyItemScope.TrainingElementsListWithFavoriteItem(
    items: List<TrainingElement>,
    index: Int,
    navigator: IWorkoutNavigator,
    onItemClick: (TrainingElement) -> Unit,
    onFavoriteChanged: (Int) -> Unit,
    rightTop: @Composable ColumnScope.(TrainingElement) -> Unit,
    additionalView: @Composable (Int, TrainingElement) -> Unit,
) {
    // `index` must lie within `items`; an index outside 0 until `items.size` throws here.
    val element = items[index]
    // The favorite lambda is remembered with `onFavoriteChanged` and `index` as keys, so the row
    // gets the same instance across recompositions until either key changes.
    TrainingElementViewWithFavorite(
        element = element,
        onItemClick = onItemClick,
        navigator = navigator,
        onFavoriteChanged = remember(
            onFavoriteChanged,
            index
        ) { { onFavoriteChanged(index) } },
        rightTop = { rightTop(element) },
        content = { additionalView(index, element) }
    )
}
