package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.workout.elements.categoryImage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.load_preset
import telmeto.shared.generated.resources.preset_muscle_ups
import telmeto.shared.generated.resources.preset_pull_ups
import telmeto.shared.generated.resources.preset_push_pull
import telmeto.shared.generated.resources.preset_push_ups
import telmeto.shared.generated.resources.preset_true_cali

@Composable
private fun exercisesOptionsContent(model: GeneratorBaseModel) {
    ExercisesCount(model = model)
}

@Composable
private fun PresetSelectField(
    model: GeneratorBaseModel,
) {
    // Remembered so the open state survives recomposition. Dismissing the menu or choosing a
    // preset sets it back to false.
    var expanded by remember { mutableStateOf(false) }
    Button(
        onClick = { expanded = true },
        modifier = Modifier.padding(end = 8.dp),
    ) {
        ButtonContent()
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier.padding(end = 8.dp),
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(Res.string.load_preset),
            style = MaterialTheme.typography.titleMedium,
        )
        // Items follow the enum's declaration order. Each item's icon list is remembered per
        // preset, so recomposing the open menu does not rebuild it.
        ExercisesPresets.entries.forEach { preset ->
            DropdownMenuItem(
                text = {
                    val icons = remember(preset) { presetIcons(preset) }
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each icon is fixed at 24dp and loads asynchronously with a crossfade.
                        // The enum name serves as its content description.
                        icons.forEach { image ->
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(image)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = preset.name,
                                modifier = Modifier.size(24.dp),
                            )
                        }
                        // The label comes after the icons, so rows with one or two icons still
                        // start at the same left edge.
                        Text(text = stringResource(presetString(preset)))
                    }

                },
                onClick = {
                    expanded = false
                    model.loadPreset(preset)
                },
            )
        }
    }
}

/**
 * Exhaustive when with no else branch, so a new ExercisesPresets entry fails to compile until it
 * gets icons here. PushPull is the only preset with two icons, shown Push then Pull.
 */
private fun presetIcons(preset: ExercisesPresets): List<ImageResource> {
    return when (preset) {
        ExercisesPresets.TrueCali -> listOf(categoryImage(Category.Strength))
        ExercisesPresets.PullUps -> listOf(categoryImage(Category.Pull))
        ExercisesPresets.PushUps -> listOf(categoryImage(Category.Push))
        ExercisesPresets.PushPull -> listOf(categoryImage(Category.Push), categoryImage(Category.Pull))
        ExercisesPresets.MuscleUps -> listOf(categoryImage(Category.MuscleUps))
    }
}

/**
 * Exhaustive like presetIcons, so every preset must also have a label resource.
 */
private fun presetString(preset: ExercisesPresets): StringResource = when (preset) {
    ExercisesPresets.TrueCali -> Res.string.preset_true_cali
    ExercisesPresets.PullUps -> Res.string.preset_pull_ups
    ExercisesPresets.PushUps -> Res.string.preset_push_ups
    ExercisesPresets.PushPull -> Res.string.preset_push_pull
    ExercisesPresets.MuscleUps -> Res.string.preset_muscle_ups
}
