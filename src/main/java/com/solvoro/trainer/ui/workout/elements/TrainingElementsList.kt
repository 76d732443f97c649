package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator

/**
 * Shows the holder's filtered elements under filter controls, or an empty-list message when the
 * holder has no elements.
 */
@Composable
fun <T : TrainingElement, HolderT : ElementsHolder<T>> TrainingElementsListWithFilter(
    modifier: Modifier = Modifier,
    items: HolderT,
    plans: PlansHolder,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    additionalView: @Composable (Int, T) -> Unit = { _, _ -> },
    rightTop: @Composable ColumnScope.(element: T) -> Unit = { },
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showCreateHint: Boolean = true,
) {
    // Keyed on the holder, so the filter reloads once per holder instance, not on every
    // recomposition.
    LaunchedEffect(items) {
        items.reloadFilter()
    }
    // Collection pauses while the lifecycle is below STARTED.
    val elements by items.elements.collectAsStateWithLifecycle()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Checks the unfiltered list, so a filter that matches nothing still shows the filters and
        // lets the user change them.
        if (elements.all.isEmpty()) {
            EmptyListMessage(showCreateHint)
        } else {
            Filters(items, plans, withSearchFilter)
            TrainingElementsListWithFavorite(
                elements = elements.filtered,
                navigator = navigator,
                elementsPadding = elementsPadding,
                additionalView = additionalView,
                rightTop = rightTop,
                onItemClick = onItemClick,
                onFavoriteChanged = { id ->
                    // the favorite state affects filtering, so refresh it first
                    items.reloadFilter()
                    onFavoriteChanged?.invoke(id)
                },
            )
        }
    }
}
