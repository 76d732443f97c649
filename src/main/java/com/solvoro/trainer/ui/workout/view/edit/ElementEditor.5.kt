package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.ui.widgets.categories.CategoriesSelectField
import com.solvoro.trainer.ui.widgets.equipment.EquipmentSelectField
import com.solvoro.trainer.ui.widgets.muscles.MusclesButton
import com.solvoro.trainer.ui.widgets.muscles.MusclesExpanding
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.generator.GeneratorOptionsDialog
import com.solvoro.trainer.ui.workout.view.generator.TrueAIButton

@Composable
fun ExpandableOptions(model: EditableElementViewModel<*>) {
    // Held with remember, not rememberSaveable, so both toggles reset when the activity is
    // recreated.
    var showMuscles by remember { mutableStateOf(false) }

    var showAIOptions by remember { mutableStateOf(false) }

    // Collection pauses while the lifecycle is below STARTED.
    val content by model.content.collectAsStateWithLifecycle()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TrueAIButton(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                false,
                onClick = { showAIOptions = true }
            )
            // The weighted spacer pushes MusclesButton to the far end of the row.
            Spacer(Modifier.weight(1f))
            MusclesButton(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                expanded = showMuscles,
                onClick = { showMuscles = !showMuscles }
            )
        }
        MusclesExpanding(
            modifier = Modifier.fillMaxWidth(),
            muscles = InvolvedMuscles.fromTasks(content).normalized(),
            expanded = showMuscles
        )
        // The dialog is composed only while this flag is set. Both the generate and close
        // callbacks clear it.
        if (showAIOptions) {
            val generatorModel = model.generatorModel
            val hasContent = content.isNotEmpty()
            // Keyed on model so a new view model gets a new callback. The dialog is closed only
            // after generateElement has been called.
            val onGenerateClick = remember(model) {
                {
                    model.generateElement()
                    showAIOptions = false
                }
            }
            // No key is needed because this only clears local state.
            val onCloseClick = remember { {
                showAIOptions = false
            } }
            GeneratorOptionsDialog(
                model = generatorModel,
                hasContent = hasContent,
                onGenerateClick = onGenerateClick,
                onCloseClick = onCloseClick
            )
        }
    }
}

@Composable
private fun CategoriesField(
    modifier: Modifier,
    model: EditableElementViewModel<*>
) {
    val categories by model.categories.collectAsStateWithLifecycle()
    val onCategoriesChanged: (DistinctList<Category>) -> Unit = remember(model) {
        { new -> model.setCategories(new) }
    }
    CategoriesSelectField(
        modifier = modifier,
        selectedCategories = categories,
        onCategoriesChanged = onCategoriesChanged
    )
}

@Composable
private fun EquipmentField(
    modifier: Modifier,
    model: EditableElementViewModel<*>
) {
    val equipment by model.equipment.collectAsStateWithLifecycle()
    val onEquipmentChanged: (List<Equipment>) -> Unit = remember(model) {
        { e -> model.setEquipment(e.toDistinct()) }
    }
    EquipmentSelectField(
        modifier = modifier,
        selected = equipment,
        onEquipmentChanged = onEquipmentChanged
    )
}
