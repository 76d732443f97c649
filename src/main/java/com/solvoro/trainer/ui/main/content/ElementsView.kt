package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.data.ElementsHolder
import com.solvoro.trainer.ui.data.PersonalWorkoutsHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.TrainingElementsListWithFilter
import com.solvoro.trainer.ui.workout.elements.WorkoutsListWithFilter
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.title_routine_create_activity
import telmeto.shared.generated.resources.title_workout_create_activity

/**
 * Shows the user's routines with a floating button that creates a new routine; plans is null, so
 * the list is drawn without plan data, while navigator is passed so the list can use it.
 */
@Composable
fun EditableRoutinesView(viewModel: EditableRoutinesViewModel, navigator: IWorkoutNavigator) {
    Scaffold(
        floatingActionButton = { AddButton(viewModel, navigator) },
    ) { paddingValues ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ElementsView(items = viewModel.items, plans = null, navigator = navigator)
        }
    }
}


@Composable
fun WorkoutsEditorPreview() {
    // remember keeps one view model and its holder across recompositions; without it, each
    // recomposition would rebuild the holder from the test data and lose its loaded state.
    val model =
        remember { EditableWorkoutsViewModel(PersonalWorkoutsHolder(-1, TestDataProvider.getAllWorkouts())) }
    EditableWorkoutsView(viewModel = model, navigator = PreviewHelper.getRootNavigatorStub())

}

@Composable
fun EditableWorkoutsView(viewModel: EditableWorkoutsViewModel, navigator: IWorkoutNavigator) {
    // The AddButton overload is chosen by the view model's type, so this screen gets the workout
    // button, which opens the workout editor.
    Scaffold(
        floatingActionButton = { AddButton(viewModel, navigator) },
    ) { paddingValues ->
        WorkoutsView(items = viewModel.items, plans = null, navigator = navigator)
    }
}

@Composable
private fun AddButton(model: EditableRoutinesViewModel, navigator: IWorkoutNavigator) {
    // Keyed on model and navigator, the click lambda is reused across recompositions and rebuilt
    // only when one of them changes, so it never calls a stale view model or navigator.
    val onClick = remember(model, navigator) {
        {
            // Each click creates a fresh empty element first and then hands that same instance to
            // the editor, so the editor always works on the newly created object.
            val routine = model.createEmptyElement()
            navigator.editRoutine(routine)
        }
    }
    FloatingActionButton(
        onClick = onClick
    ) { routinesAddIcon() }
}

@Composable
private fun AddButton(
    model: EditableWorkoutsViewModel,
    navigator: IWorkoutNavigator
) {
    val onClick = remember(model, navigator) {
        {
            val workout = model.createEmptyElement()
            navigator.editWorkout(workout)
        }
    }
    FloatingActionButton(
        onClick = onClick
    ) { workoutsAddIcon() }
}

/**
 * Reads the holder's dataLoaded flow as lifecycle-aware state; while it is false, it starts
 * loading and shows a loading indicator above the list; the filtered list and then bottomContent
 * are always drawn, in that order.
 */
@Composable
fun <T : TrainingElement> ElementsView(
    items: ElementsHolder<T>,
    plans: PlansHolder?,
    navigator: IWorkoutNavigator? = null,
    rightTop: @Composable ColumnScope.(item: TrainingElement) -> Unit = {},
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showEmptyHint: Boolean = true,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
) {
    val state = items.dataLoaded.collectAsStateWithLifecycle()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!state.value) {
            // Keyed on items, so loading runs once per holder while this branch is shown, and
            // restarts if a different holder is passed; once dataLoaded turns true, the branch
            // leaves composition and the effect is cancelled.
            LaunchedEffect(items) {
                items.loadData()
            }
            LoadingDataIndicator()
        }
        // Drawn even while loading, so the list sits under the indicator until data arrives;
        // showEmptyHint is passed on as showCreateHint.
        TrainingElementsListWithFilter(
            Modifier.fillMaxWidth(),
            items, plans, navigator, rightTop = rightTop,
            onItemClick = onItemClick, onFavoriteChanged = onFavoriteChanged,
            withSearchFilter = withSearchFilter, showCreateHint = showEmptyHint
        )
        bottomContent()
    }
}

/**
 * Same loading flow and layout as ElementsView, but typed to Workout, so rightTop and onItemClick
 * receive a Workout directly and the list comes from WorkoutsListWithFilter.
 */
@Composable
fun WorkoutsView(
    items: ElementsHolder<Workout>,
    plans: PlansHolder?,
    navigator: IWorkoutNavigator? = null,
    rightTop: @Composable ColumnScope.(item: Workout) -> Unit = {},
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: ((Int) -> Unit)? = null,
    withSearchFilter: Boolean = false,
    showEmptyHint: Boolean = true,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
) {


    val state = items.dataLoaded.collectAsStateWithLifecycle()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!state.value) {
            LaunchedEffect(items) {
                items.loadData()
            }
            LoadingDataIndicator()
        }
        WorkoutsListWithFilter(
            Modifier.fillMaxWidth(),
            items, plans, navigator, rightTop = rightTop,
            onItemClick = onItemClick, onFavoriteChanged = onFavoriteChanged,
            withSearchFilter = withSearchFilter, showCreateHint = showEmptyHint
        )
        bottomContent()
    }
}

@Composable
private fun routinesAddIcon() =
    Icon(Icons.Default.Add, contentDescription = stringResource(Res.string.title_routine_create_activity))

@Composable
private fun workoutsAddIcon() =
    Icon(Icons.Default.Add, contentDescription = stringResource(Res.string.title_workout_create_activity))
