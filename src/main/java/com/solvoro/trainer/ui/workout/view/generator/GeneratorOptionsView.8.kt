package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.ui.widgets.level.difficultyLevelColor
import com.solvoro.trainer.ui.widgets.level.difficultyLevelStr
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_difficulty

// Exercises difficulty row: a label, the minimum and maximum difficulty levels,
// and a range slider that edits the difficulty range of the exercises options.
@Composable
private fun ExercisesDifficulty(model: GeneratorBaseModel) {
    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The difficulty is a pair of percentages: the first is the lower end and the second the
        // upper end of the slider range.
        val difficulty = model.state.exercises.difficulty
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "${stringResource(Res.string.exercises_difficulty)}:")
            Row(verticalAlignment = Alignment.Top) {
                val (d1, d2) = difficulty
                val lvl1 = DifficultyLevel.fromIntPercent(d1)
                val lvl2 = DifficultyLevel.fromIntPercent(d2)
                Text(text = difficultyLevelStr(lvl1), color = difficultyLevelColor(lvl1), overflow = TextOverflow.Ellipsis,
                    maxLines = 1, style = MaterialTheme.typography.labelMedium)
                Text(text = "-", maxLines = 1, style = MaterialTheme.typography.labelMedium)
                Text(text = difficultyLevelStr(lvl2), color = difficultyLevelColor(lvl2), overflow = TextOverflow.Ellipsis,
                    maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
        }
        // With 19 steps the 0..100 range splits into 20 intervals, so the thumbs snap to multiples
        // of 5, such as 0, 5, 10 up to 100.
        RangeSlider(modifier = Modifier.weight(2f), valueRange = 0f..100f, steps = 19,
            value = difficulty.first.toFloat() .. difficulty.second.toFloat(),
            onValueChange = {
                model.state = model.state.copy(exercises = model.state.exercises.copy(difficulty =
                    Pair(it.start.toInt(), it.endInclusive.toInt())))
                model.updateExercisesAdditionalFilter()
            }
        )
    }
}
