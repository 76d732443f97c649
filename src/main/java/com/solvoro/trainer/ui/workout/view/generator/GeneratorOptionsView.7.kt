package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.widgets.muscles.MusclesSelectDialog
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_body

@Composable
private fun MusclesSelectField(
    model: GeneratorBaseModel,
) {
    // Dialog visibility is local UI state, so it resets to closed whenever this field leaves the
    // composition.
    val showDialog = remember { mutableStateOf(false) }

    val modifier = Modifier.padding(end = 8.dp)

    val iconsSet = vectorResource(Res.drawable.ic_body)
    ElementFilterChip(
        modifier = modifier,
        onClick = remember { {
            // Toggles rather than only opening.
            showDialog.value = !showDialog.value
        } },
        selected = model.state.exercises.muscles.isNotEmpty(),
        icon = iconsSet,
        label = "Select muscles",
    )

    // The dialog and its callbacks exist only while it is shown.
    if (showDialog.value) {
        val muscles = model.state.exercises.muscles
        // Keyed on model so the callbacks are rebuilt when a different model is passed in; an
        // unkeyed remember would keep writing to the first one.
        val onMusclesAdd = remember(model) { { muscle: Muscles ->
            model.updateOptions { options ->
                options.copy(
                    muscles = options.muscles + muscle
                )
            }
        } }
        val onMusclesRemove = remember(model) { { muscle: Muscles ->
            model.updateOptions { options ->
                options.copy(
                    muscles = options.muscles - muscle
                )
            }
        } }
        val onMusclesClear = remember(model) { {
            model.updateOptions { options ->
                options.copy(
                    muscles = emptySet()
                )
            }
        } }
        // Dismissing always closes, whatever state the chip toggle left.
        val onDismiss = remember { { showDialog.value = false } }
        MusclesSelectDialog(
            selected = muscles,
            onAdd = onMusclesAdd,
            onRemove = onMusclesRemove,
            onClear = onMusclesClear,
            onDismiss = onDismiss,
        )
    }
}
