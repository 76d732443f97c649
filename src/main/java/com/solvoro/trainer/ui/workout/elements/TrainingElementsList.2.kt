package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.create_elements_hint
import telmeto.shared.generated.resources.no_elements_found

@Composable
fun WorkoutsListWithFilter(
    modifier: Modifier = Modifier,
    items: ElementsHolder<Workout>,
    plans: PlansHolder,
    navigator: IWorkoutNavigator? = null,
    elementsPadding: Dp = 8.dp,
    rightTop: @Composable ColumnScope.(Workout) -> Unit = { },
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showCreateHint: Boolean = true
) {
    // Runs once per holder instance, not on every recomposition.
    LaunchedEffect(items) {
        items.reloadFilter()
    }
    // Collection pauses while the lifecycle is below STARTED.
    val state by items.elements.collectAsStateWithLifecycle()
    Column(
        modifier = modifier
    ) {
        // Checks the unfiltered list, so the filters stay visible when they match nothing; the
        // empty message shows only when there are no elements at all.
        if (state.all.isEmpty()) {
            EmptyListMessage(showCreateHint)
        } else {
            Filters(
                items,
                plans,
                withSearchFilter
            )

            val workouts = state.filtered
            // Keyed on items and onFavoriteChanged so WorkoutsList gets the same lambda instance
            // across recompositions until either of them changes.
            val reload = remember(
                items,
                onFavoriteChanged
            ) {
                // Re-applies the current filter after a favorite change, then passes the value on
                // to onFavoriteChanged if one is set.
                val reload: (Int) -> Unit = {
                    items.reloadFilter()
                    onFavoriteChanged?.invoke(it)
                }
                reload
            }
            WorkoutsList(
                items = workouts,
                navigator = navigator,
                elementsPadding = elementsPadding,
                rightTop = rightTop,
                onItemClick = onItemClick,
                onFavoriteChanged = reload
            )
        }
    }
}

@Composable
private fun EmptyListMessage(showCreateHint: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(
                if (showCreateHint) {
                    Res.string.create_elements_hint
                } else {
                    Res.string.no_elements_found
                }
            ),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }
}
