package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.widgets.level.DifficultyLevelEdit
import com.solvoro.trainer.ui.widgets.level.LevelEdit
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_rests

@Composable
private fun Levels(model: GeneratorBaseModel, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both editors take weight 1f, so they split the row width equally; the difficulty editor
        // adds a 4dp start gap.
        model.tooltips.TpBox(TrainerTooltip.GeneratorLevel, Modifier.weight(1f)) {
            LevelEdit(
                modifier = Modifier,
                initialLevel = model.state.level,
                onLevelChanged = { updatedValue ->
                    // Only a real change updates the state and re-rates the exercises
                    if (model.state.level != updatedValue) {
                        model.state = model.state.copy(level = updatedValue)
                        model.updateExercisesDifficulty()
                    }
                }
            )
        }
        model.tooltips.TpBox(TrainerTooltip.GeneratorDifficulty, Modifier.weight(1f).padding(start = 4.dp)) {
            // Difficulty is kept in the state as an Int: it is turned into a DifficultyLevel for
            // display and stored back through its value. Unlike level, a change here does not
            // re-rate the exercises and is written even when unchanged.
            DifficultyLevelEdit(
                modifier = Modifier,
                index = DifficultyLevel.fromInt(model.state.difficulty),
                onLevelChanged = { updatedValue ->
                    model.state = model.state.copy(difficulty = updatedValue.value)
                }
            )
        }
    }
}

@Composable
private fun Duration(model: GeneratorBaseModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slider takes whatever width the checkbox, sized to its content, leaves over.
        model.tooltips.TpBox(TrainerTooltip.GeneratorDuration, Modifier.weight(1f)) {
            DurationSlider(model = model)
        }
        model.tooltips.TpBox(TrainerTooltip.GeneratorRest, Modifier.wrapContentWidth()) {
            LabelledCheckBox(
                modifier = Modifier.padding(start = 8.dp),
                checked = model.state.addRests,
                onCheckedChange = { model.state = model.state.copy(addRests = it) },
                labelString = stringResource(Res.string.add_rests)
            )
        }
    }
}

@Composable
private fun DurationSlider(modifier: Modifier = Modifier, model: GeneratorBaseModel) {
    SimpleCard(
        modifier = modifier
    ) {
        // Passes the card's own scope so the content can lay itself out inside it.
        DurationSliderContent(model, this)
    }
}
