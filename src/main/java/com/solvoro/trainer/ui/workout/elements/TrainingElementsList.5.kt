package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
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
import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip

@Composable
fun TitleWithSearch(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    initialFilter: String = "",
    onFilterChanged: (String) -> Unit
) {
    // Starts open when a non-empty filter is passed in, so an existing filter stays visible.
    var isSearchOpen by remember { mutableStateOf(initialFilter.isNotEmpty()) }
    val searchFocusRequester = remember { FocusRequester() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes the remaining width, keeping room for the chip.
        Row(
            modifier = Modifier.weight(1f).padding(end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSearchOpen) {
                SearchField(
                    modifier = Modifier
                        .focusRequester(searchFocusRequester)
                        .padding(top = 2.dp, bottom = 2.dp),
                    initialFilter = initialFilter,
                    onQueryChange = onFilterChanged
                )
                // The effect runs each time the field enters composition, i.e. on every opening,
                // and after that composition, so the requester is already attached to the field
                // when focus is requested.
                LaunchedEffect(isSearchOpen) {
                    // The search field is focused automatically everywhere except on iOS
                    if (PlatformUtils.platform != Platform.IOS) {
                        searchFocusRequester.requestFocus()
                    }
                }
            } else {
                // Tapping the title only opens search; closing happens through the chip.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isSearchOpen = true },
                    contentAlignment = Alignment.TopStart
                ) {
                    title()
                }
            }
        }
        // Keyed on onFilterChanged so the remembered lambda never calls an outdated callback.
        val onChipClick = remember(onFilterChanged) {
            {
                isSearchOpen = !isSearchOpen
                // Closing search sends an empty filter, so hidden search never keeps the list
                // filtered.
                if (!isSearchOpen) onFilterChanged("")
            }
        }
        ElementFilterChip(
            modifier = Modifier.padding(start = 2.dp),
            onClick = onChipClick,
            selected = isSearchOpen,
            icon = Icons.Default.Search,
        )
    }
}
