package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class ResultsListItemContent(private val items: List<ResultContainer>, private val reorderableLazyListState: ReorderableLazyListState, private val viewModel: ResultsViewModel, private val revealedItemKey: MutableState<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    @Suppress("ComposableNaming")
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the list shrank and the index no longer fits; the
        // caller must pass an index within items.
        val itm = items[index]
        // The key links this row to the reorderable state, so it must stay stable across
        // recompositions for a dragged row to keep its identity.
        scope.ReorderableItem(reorderableLazyListState, itm.key) { _ ->
            ResultsListItem(index, itm, viewModel, revealedItemKey)
        }
    }
}
