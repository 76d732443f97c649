/*
 * Shows the exercise list: a scaffold whose top bar holds a back button and a search title tied to
 * the holder's filter, with the holder's elements below. Both the system back gesture and the bar
 * icon call navigator.goBack. Search edits go to holder.applyFilter, and the title re-reads
 * displayState so the field shows the current filter.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.workout.elements.TitleWithSearch
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises

@Composable
fun ExercisesScreen(exercises: ExercisesHolder, navigator: IWorkoutNavigator) {
    // Enabled with a constant true, so system back always goes through the navigator.
    BackHandler(true) {
        navigator.goBack()
    }

    Scaffold(
        topBar = {
          AppBar(navigator, exercises)
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The Scaffold padding on the enclosing Column keeps this list below the top bar.
            ElementsView(exercises, null, navigator)
        }
    }
}

/**
 * Uses only goBack, so it takes INavigator, which the IWorkoutNavigator argument satisfies.
 */
@Composable
private fun AppBar(navigator: INavigator, holder: ExercisesHolder) {
    // Collecting inside the title lambda confines recomposition on filter changes to the title,
    // and collection pauses while the lifecycle is below STARTED.
    TopAppBar(
        title = {
            val displayState = holder.displayState.collectAsStateWithLifecycle()
            val searchFilter = displayState.value.filter.searchFilter

            TitleWithSearch(
                { Text(stringResource(Res.string.exercises)) },
                Modifier.fillMaxWidth(),
                searchFilter,
                { newFilter -> holder.applyFilter(newFilter) }
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                navigator.goBack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
    )
}
