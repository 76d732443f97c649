package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.ui.common.DurationIcon
import com.solvoro.trainer.ui.common.SimpleCard
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.duration

@Composable
fun DurationSlider(model: GeneratorBaseModel) {
    SimpleCard {
        Row(
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val durationText = DateTimeUtils.getMinutesAndSecondsString(model.state.duration)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(Res.string.duration) + ":")
                Row {
                    DurationIcon()
                    Text(durationText)
                }
            }
            // One slider step per half minute between the bounds.
            val steps = model.maxDuration - model.minDuration
            // The slider works in minutes while the state keeps seconds, so the value is divided
            // by 60 and durationInSeconds converts it back. Material3 counts only the stops
            // between the two ends, so 2n-1 steps give 2n+1 positions. With bounds 5 and 30 that
            // is 49 steps and 51 positions, 0.5 minutes apart. The callback is remembered per
            // model, so it is rebuilt only when the model changes.
            Slider(
                value = model.state.duration / 60f,
                onValueChange = remember(model) {
                    { minutes: Float ->
                        model.state = model.state.copy(duration = GeneratorBaseModel.durationInSeconds(minutes))
                    }
                },
                valueRange = model.minDuration.toFloat()..model.maxDuration.toFloat(),
                steps = (2 * steps - 1).toInt()
            )
        }
    }
}
