package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.widgets.categories.CategoriesSelectField
import com.solvoro.trainer.ui.widgets.equipment.EquipmentWithEmptySelectField
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_options

// Exercises options of the generator: a bordered column with the preset,
// difficulty, count, muscles, categories, equipment and filter fields.
@Composable
private fun ExercisesOptionsSection(model: GeneratorBaseModel) {
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .padding(top = 8.dp)
        .border(2.dp, MaterialTheme.colorScheme.secondary, RoundedCornerShape(8.dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Weight 1 gives the title the leftover width, pushing the preset field to the row's end.
      Text(
        text = stringResource(Res.string.exercises_options),
        modifier = Modifier.padding(start = 8.dp).weight(1f),
        fontWeight = FontWeight.Bold,
      )
      model.tooltips.TpBox(TrainerTooltip.GeneratorPreset) { PresetSelectField(model = model) }
    }
    model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseDifficulty) {
      ExercisesDifficulty(model = model)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
      model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseCount, Modifier.weight(1f)) {
        MusclesSelectField(model = model)
      }
      model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseMuscles, Modifier.padding(start = 4.dp)) {
        MusclesSelectField(model = model)
      }
    }
    // Both fields carry weight 1, so they split the row evenly. Top alignment keeps their tops
    // level when one grows taller.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
      model.tooltips.TpBox(
        TrainerTooltip.GeneratorExerciseCategories,
        Modifier.padding(start = 4.dp).weight(1f),
      ) {
        // The options hold a set while the field takes a list. Changes are turned back into a set
        // before being stored in the options.
        val categories = model.state.exercises.categories.toList()
        // Keyed on the model, so each recomposition passes the same callback instance and a new
        // one is built only when the model changes. A fresh lambda on every pass would count as a
        // changed argument to the field.
        val onChange: (DistinctList) -> Unit = remember(model) {
                { model.updateOptions { options -> options.copy(categories = it.toSet()) } }
            }
        CategoriesSelectField(modifier = Modifier, values = categories, onValuesChange = onChange)
      }
      model.tooltips.TpBox(
        TrainerTooltip.GeneratorExerciseEquipment,
        Modifier.padding(start = 4.dp).weight(1f),
      ) {
        val equipment = model.state.exercises.equipment.toList()
        // Same remembered-callback pattern as categories. Equipment selections go back into the
        // options as a set.
        EquipmentWithEmptySelectField(
          modifier = Modifier,
          values = equipment,
          onValuesChange = remember(model) {
                { model.updateOptions { options -> options.copy(equipment = it.toSet()) } }
            },
        )
      }
    }
    model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseFilter, Modifier.padding(start = 4.dp)) {
      Exercises(model = model)
    }
  }
}
