/*
 * Shows a dialog that lets the user pick exercises, four per row, and hands back the list of
 * chosen exercise tags. ExercisesPicker turns the exercise list into a tag-to-exercise map on a
 * background dispatcher, then passes the map's keys to ItemsSelectDialog as the items. Each cell
 * looks up its exercise by tag and goes through DialogExerciseView, which sizes a square
 * SelectableExerciseView to the cell width. SelectableExerciseView then draws ExerciseView with
 * clipping and background that depend on the selection state. Until the map is ready, the dialog
 * receives an empty tag list, and a tag with no map entry renders nothing.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.SelectableItemView
import com.solvoro.trainer.ui.workout.elements.ElementImage
import com.solvoro.trainer.ui.workout.elements.filtering.ItemsSelectDialog

import kotlinx.coroutines.Dispatchers
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_to_use
import kotlinx.coroutines.withContext

@Composable
fun ExercisesPicker(
    modifier: Modifier = Modifier,
    exercises: List<Exercise>,
    selected: List<String>,
    onDismiss: () -> Unit,
    onSelected: (List<String>) -> Unit
) {
    // Map
    val tagToExercise = remember {
        // Starts empty and is replaced each time the exercises argument changes, so the dialog
        // shows no cells until the first computation finishes.
        mutableStateOf<Map<String, Exercise>>(mapOf())
    }
    // List of tags
    val tags = remember {
        // Filled from the map's keys, so each tag appears once and keeps the map's order, which is
        // the order in which tags first occur in the exercise list.
        mutableStateOf<List<String>>(listOf())
    }

    // Compute data
    LaunchedEffect(exercises) {
        // Compute map
        tagToExercise.value = withContext(Dispatchers.Default) {
            // When exercises share a tag, the last one wins; for example, tags a, a, b give two
            // cells, and the second "a" exercise is the one that is shown.
            exercises.associateBy { it.id.tag }
        }

        // List of tags
        tags.value = tagToExercise.value.keys.toList()
    }

    // View
    ItemsSelectDialog(
        onDismiss = onDismiss,
        modifier = modifier,
        items = tags.value,
        itemsPerRow = 4,
        initialSelection = selected,
        title = { Text(stringResource(Res.string.exercises_to_use)) },
        onItemsSelected = onSelected,
        view = { exerciseTag, index, itemModifier, checked, onCheckChanged ->
            val exercise = tagToExercise.value[exerciseTag] ?: return@ItemsSelectDialog
            DialogExerciseView(
                exercise = exercise,
                modifier = itemModifier,
                index = index,
                checked = checked,
                onCheckChanged = onCheckChanged
            )
        }
    )
}

@Composable
private fun DialogExerciseView(
    exercise: Exercise,
    modifier: Modifier,
    index: Int,
    checked: Boolean,
    onCheckChanged: (Int, Boolean) -> Unit
) {
    // Compute size
    BoxWithConstraints(
        modifier = modifier
    ) {
        // Width
        val density = LocalDensity.current
        val width = with(density) {
            // Converts the cell's maximum width from pixels to dp so the view below is square with
            // that side; for example, 300 px at density 2 gives 150 dp.
            constraints.maxWidth.toDp()
        }
        // Adds the cell index to the check callback so the dialog knows which item changed.
        SelectableExerciseView(
            modifier = Modifier.size(width),
            exercise = exercise,
            selected = checked,
            onSelected = { onCheckChanged(index, it) }
        )
    }
}

@Composable
fun SelectableExerciseView(
    modifier: Modifier,
    exercise: Exercise,
    selected: Boolean,
    onSelected: (Boolean) -> Unit
) {
    // Used as the border width of SelectableItemView, not as the inner padding of the content.
    val padding = 6.dp
    val cornerRadius = 4.dp
    val elementTitle = exercise.name.value

    SelectableItemView(
        modifier = modifier,
        item = exercise,
        title = elementTitle,
        border = padding,
        cornerSize = cornerRadius,
        selected = selected,
        onSelected = onSelected
    ) { _, padding ->
        val exerciseModifier = if (selected) {
            // Here padding refers to the value SelectableItemView passes to the content lambda,
            // which hides the outer 6.dp value; a selected item is left unclipped.
            Modifier
                .fillMaxSize()
                .padding(padding)
        } else {
            // An unselected item is clipped to the same corner radius that is given to
            // SelectableItemView.
            Modifier
                .fillMaxSize()
                .padding(padding)
                .clip(RoundedCornerShape(cornerRadius))
        }
        // A selected item gets the normal element background, and an unselected one gets the more
        // transparent variant.
        val backgroundColor = if (selected) {
            TrueColors.elementBackgroundColor()
        } else {
            TrueColors.elementBackgroundColorMoreTransparent()
        }
        ExerciseView(
            exercise = exercise,
            modifier = exerciseModifier,
            backgroundColor = backgroundColor
        )
    }
}

@Composable
fun ExerciseView(
    exercise: Exercise,
    modifier: Modifier,
    backgroundColor: Color = TrueColors.elementBackgroundColor()
) {
    // The image fills the box and has the background drawn behind it; the default background
    // matches the selected look.
    Box(modifier = modifier) {
        ElementImage(element = exercise, modifier = Modifier.fillMaxSize().background(backgroundColor))
    }
}
