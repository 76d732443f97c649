package com.solvoro.trainer.ui.workout.elements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip

// Filter bar of the elements list: shows either the main filters or the search field,
// with a chip that toggles between them.
@Composable
private fun <T : ElementInfo, HolderT : ElementsHolder<T>> Filters(
    holder: HolderT,
    plansHolder: PlansHolder,
    canUseActions: Boolean
) {
    val displayState by holder.displayState.collectAsStateWithLifecycle()
    val filter = displayState.filter
    // Not keyed, so it is seeded only on first composition: the search field opens at once if a
    // search text is already applied, and later filter changes leave the toggle alone.
    var searchShown by remember {
        mutableStateOf(filter.searchFilter.isNotEmpty())
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier.weight(7f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            if (!searchShown) {
                MainFilters(holder, plansHolder, displayState)
            } else {
                // In this branch searchShown is already true, so the field's visibility follows
                // canUseActions.
                AnimatedVisibility(canUseActions && searchShown) {
                    val searchFocusRequester = remember { FocusRequester() }
                    val stateContentFilter = filter.searchFilter
                    // Keyed on holder so SearchField keeps the same callback across
                    // recompositions.
                    val onSearchConfirm = remember(holder) { { text: String -> holder.applyFilter(text) } }
                    SearchField(
                        modifier = Modifier.padding(end=4.dp).fillMaxWidth().focusRequester(searchFocusRequester),
                        searchText = stateContentFilter,
                        onSearchConfirm = onSearchConfirm
                    )
                    // Runs after the field enters composition, once the focusRequester modifier is
                    // attached, so opening search focuses the field for typing.
                    LaunchedEffect(searchShown) {
                        searchFocusRequester.requestFocus()
                    }
                }
            }
        }
        if (canUseActions) {
            FilterButton({
                ElementFilterChip(
                    onClick = remember {
                        {
                            searchShown = !searchShown
                        }
                    },
                    selected = filter.searchFilter.isNotEmpty(),
                    icon = Icons.Default.Search,
                    modifier = Modifier.padding(start = 2.dp, end = 2.dp)
                )
            })
        }
    }
}

@Suppress("FunctionName")
@Composable
fun MainFiltersPreview() {
    Surface {

    }
}
