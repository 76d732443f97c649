package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.DataDisplayState
import com.solvoro.trainer.ui.data.Elements

// Lazy column that shows a header, the items and a footer, followed by a trailing spacer item.
@Composable
fun <T> LazyItemsList(
    modifier: Modifier = Modifier,
    items: List<T>,
    elementsPadding: Dp = 4.dp,
    header: @Composable LazyItemScope.(LazyListState) -> Unit = {},
    footer: @Composable () -> Unit = {},
    itemView: @Composable (trainingElementIndxed: Int, element: T) -> Unit = { _, _ -> },
) {
    val state = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = state,
        verticalArrangement = Arrangement.spacedBy(elementsPadding)
    ) {
        item {
            // The header gets the list state, so it can read or drive the scroll position.
            header(state)
        }

        // The index passed to itemView counts within items only. The header is also a LazyColumn
        // item, so it is one less than the row's list position.
        itemsIndexed(items) { index, element ->
            itemView(index, element)
        }

        item {
            footer()
        }

        // The spacer's height is the navigation bar inset, so the footer can scroll clear of the
        // system bar. Arrangement.spacedBy also puts one elementsPadding gap before it.
        item {
            Spacer(
                modifier = Modifier.navigationBarsPadding()
            )
        }
    }
}

private fun trainingElementsListWithFilterState(
    state: State<Elements<*>>
) = state.value


private fun workoutsListWithFilterState(
    state: State<Elements<Workout>>
) = state.value

private fun filtersState(
    state: State<DataDisplayState>
) = state.value

private fun mainFiltersState(
    state: State<Elements<WorkoutPlan>>
) = state.value
