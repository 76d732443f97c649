package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.ui.common.SimpleCard
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_to_use

@Composable
private fun Exercises(model: GeneratorBaseModel) {
    var showExercises by remember { mutableStateOf(false) }
    // Both values are filled only by the effect below, so the first frame shows a count of 0 and
    // an empty row.
    val countToGenerateState = remember { mutableStateOf(0) }
    val exercisesToDisplay = remember { mutableStateOf(listOf<Exercise>()) }
    val elements by model.exercisesHolder.elements.collectAsStateWithLifecycle()
    val filtered = elements.filtered
    // Selected exercises are listed first; the count covers only the selected ones.
    LaunchedEffect(filtered, model.state.exercises) {
        // Sorting on a Boolean puts true first; the sort is stable, so each group keeps the order
        // of the filtered list.
        exercisesToDisplay.value = elements.filtered.sortedByDescending { model.isSelected(it) }
        countToGenerateState.value = elements.filtered.count { model.isSelected(it) }
    }

    SimpleCard(Modifier.fillMaxWidth().padding(8.dp).clickable { showExercises = true }) {
        val countToGenerate = countToGenerateState.value
        val text = stringResource(Res.string.exercises_to_use)
        Text("$countToGenerate  $text: ", Modifier.padding(4.dp))
        LazyRow(Modifier.padding(4.dp)) {
            val exercises = exercisesToDisplay.value
            items(exercises) { exercise ->
                val imgPath = exercise.images.firstOrNull()
                // Only a first image outside "body/" is drawn; no image or a "body/" path falls
                // back to the name as text.
                if (imgPath != null && !imgPath.startsWith("body/")) {
                    exercise.AppImage2(Modifier.padding(horizontal = 4.dp).height(60.dp), false)
                }
                else {
                    exercise.FadingText(Modifier.padding(horizontal = 4.dp))
                }
            }
        }
    }
    // Stays open until the first callback clears the flag.
    if (showExercises) {
        val tags = elements.filtered
        val preselectExerciseTags = model.state.exercises.tags.toList()
        ExercisesPicker(
            null, tags, preselectExerciseTags, { showExercises = false }, {
                // Replaces the whole tag set and leaves the other exercise settings unchanged;
                // toSet drops duplicate picks.
                model.state = model.state.copy(exercises = model.state.exercises.copy(tags = it.toSet()))
            }
        )
    }
}
