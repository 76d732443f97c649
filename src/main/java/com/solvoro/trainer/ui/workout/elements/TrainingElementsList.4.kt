package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.data.DisplayFilter
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.showing_elements

// One equally weighted, horizontally centered cell of a filter row.
@Composable
private fun RowScope.FilterButton(button: @Composable () -> Unit) {
    // The 1dp start padding separates each cell from the one before it, and the first cell is
    // inset by it as well.
    Column(
        modifier = Modifier.weight(1f).padding(start = 1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        button()
    }
}

@Composable
@Preview
fun TitleWithSearchPreview() {
    // Surface supplies the theme's background and content colors, so the preview renders as it
    // would on screen.
    Surface {
        // Starts with an empty search and four muscles selected, with favorites not restricted.
        // The trailing callback does nothing.
        TitleWithSearch(
            stringResource(Res.string.showing_elements),
            searchStringFlow = MutableStateFlow(""),
            displayFilter = MutableStateFlow(DisplayFilter(
                muscles = setOf(Muscles.CHEST, Muscles.BICEPS, Muscles.BACK_DELTS, Muscles.OBLIQUES),
                favoritesOnly = false
            ))
        ) { /* no-op */ }
    }
}
