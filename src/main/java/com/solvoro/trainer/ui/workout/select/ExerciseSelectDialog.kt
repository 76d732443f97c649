package com.solvoro.trainer.ui.workout.select

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.main.content.ElementsView
import com.solvoro.trainer.ui.utils.PreviewHelper

@Composable
fun ExerciseSelectDialog(
    onDismiss: () -> Unit,
    exercises: ExercisesHolder,
    onExerciseSelected: (exercise: Exercise) -> Unit
) {

    // Keyed on the holder, so loading runs once when the dialog enters composition and again only
    // if a different holder is passed, not on every recomposition.
    LaunchedEffect(exercises) {
        exercises.loadData()
    }

    FullScreenSheet(
        onDismiss = onDismiss,
        title = {
            Text("Select exercise")
        }
    ) {
        // Clicked elements must be Exercise instances; any other element type makes the cast
        // throw.
        ElementsView(
            items = exercises,
            plans = null,
            bottomContent = {},
            onItemClick = {
                onExerciseSelected(it as Exercise)
            },
            withSearchFilter = true
        )
    }
}

@Preview
@Composable
private fun ExerciseSelectDialogPreview() {
    val showState = remember { mutableStateOf(true) }

    val exercises = PreviewHelper.getExercisesHolder()

    ExerciseSelectDialog(
        onDismiss = { showState.value = false },
        exercises = exercises,
        onExerciseSelected = {
            showState.value = false
        }
    )

}
