package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.ranges.ClosedFloatingPointRange
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercises_count

// Lays out the exercises count: a label, the current range, and a range slider
// that updates the chosen range in the model.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExercisesCount(model: GeneratorBaseModel, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        with(model.state.exercises.count) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(Res.string.exercises_count) + ":")
                Text(text = "$first-$second")
            }
            // Keyed on the model only; the lambda reads model.state when it runs, so a stale state
            // is never copied.
            val onRangeChange: (ClosedFloatingPointRange<Float>) -> Unit = remember(model) {
                {
                    // toInt truncates, which is exact here because the slider snaps to whole
                    // numbers.
                    val options = model.state.exercises.copy(count = it.start.toInt() to it.endInclusive.toInt())
                    model.state = model.state.copy(exercises = options)
                }
            }
            // Steps counts the stops between the ends, so max - 2 gives one stop per whole number.
            // With a max of 10 there are 8 steps and the thumbs land only on 1, 2, …, 10.
            RangeSlider(
                value = first.toFloat()..second.toFloat(),
                onValueChange = onRangeChange,
                modifier = Modifier.weight(2f),
                valueRange = 1f.. model.maxExercisesCount.toFloat(),
                steps = model.maxExercisesCount - 2
            )
        }
    }
}

@Composable
expect fun NumericOptionsView(vm: GeneratorBaseModel, modifier: Modifier)
