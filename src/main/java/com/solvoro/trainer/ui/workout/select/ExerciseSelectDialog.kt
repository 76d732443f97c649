/*
 * Shows a full-screen sheet that lists the exercises in the holder with a search filter. It asks
 * the holder to load its data when shown, and passes the tapped item back through
 * onExerciseSelected. The dialog keeps no visibility state of its own, so the caller handles
 * closing it through the dismiss and selection callbacks.
 */
package com.solvoro.trainer.ui.workout.select

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.main.content.ElementsView
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.InfoMenu
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.select_exercise

@Composable
fun ExerciseSelectDialog(
    onDismiss: () -> Unit,
    exercises: ExercisesHolder,
    onExerciseSelected: (exercise: Exercise) -> Unit
) {

    // Keyed on the holder, so loadData runs when the dialog enters composition and again only if a
    // different holder instance is passed, not on every recomposition.
    LaunchedEffect(exercises) {
        exercises.loadData()
    }

    FullScreenSheet(
        onDismiss = onDismiss,
        title = {
            Card(modifier = Modifier.padding(top = 2.dp), shape = RoundedCornerShape(4.dp)) {
                Text(stringResource(Res.string.select_exercise))
            }
        }
    ) {
        // Clicked items arrive untyped, so the cast in onItemClick relies on this holder supplying
        // only Exercise items.
        ElementsView(
            items = exercises,
            plans = null,
            rightTop = { InfoMenu(it, null) },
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

    // The sample holder from PreviewHelper lets the preview render without loading real data.
    val exercises = PreviewHelper.getExercisesHolder()

    ExerciseSelectDialog(
        onDismiss = { showState.value = false },
        exercises = exercises,
        onExerciseSelected = {
            showState.value = false
        }
    )

}
