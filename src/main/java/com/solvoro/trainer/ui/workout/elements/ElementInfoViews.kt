/*
 * Composables that show a workout duration as an icon followed by text. RemainedDurationView and
 * EstimatedDurationView each build a labelled, rounded hours-minutes string and pass it to
 * DurationView, which places the icon and the text side by side, centred vertically.
 * EstimatedDurationShortView works differently: it keeps the duration in state tied to the
 * element, fills that state from an effect, and shows a tinted approximate value only when the
 * value is positive.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.common.DurationIcon
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.remained
import telmeto.shared.generated.resources.estimated_duration

@Composable
fun RemainedDurationView(
    remained: Long,
    modifier: Modifier = Modifier
) {
    DurationView(
        time = stringResource(Res.string.remained) + ": " + MeasurementsHelper.getHoursMinutesStrRounded(remained),
        modifier = modifier
    )
}

@Composable
fun EstimatedDurationView(
    duration: Long,
    modifier: Modifier = Modifier
) {
    DurationView(
        time = getEstimatedDurationStr(duration),
        modifier = modifier
    )
}

@Composable
fun DurationView(
    time: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DurationIcon(Modifier.padding(end = 4.dp))
        Text(time)
    }
}

@Composable
fun EstimatedDurationShortView(
    element: ElementInfo,
    modifier: Modifier
) {
    // The state is keyed on element, so a new element resets it to zero before the effect runs,
    // and the first frame after a change draws an empty row.
    val time = remember(element) { mutableStateOf(0L) }
    LaunchedEffect(element) {
        // Exercise elements keep zero and show nothing; a non-exercise element with duration 0 is
        // also hidden by the check below.
        if (element.type != ElementType.Exercise) {
            time.value = element.duration
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A zero or negative value leaves the Row empty but still applies the caller's modifier.
        if (time.value > 0) {
            val hoursMinutesStr = MeasurementsHelper.getHoursMinutesStr(time.value)
            DurationIcon(
                modifier = Modifier.padding(start = 8.dp),
                tint = TrueColors.colorOnElement(element.type)
            )
            Text(
                text = "~" + hoursMinutesStr,
                color = TrueColors.colorOnElement(element.type)
            )
        }
    }
}

/**
 * Marked composable because stringResource resolves inside composition, so it can only be called
 * from other composables.
 */
@Composable
fun getEstimatedDurationStr(duration: Long): String =
    stringResource(Res.string.estimated_duration) + ": " + MeasurementsHelper.getHoursMinutesStrRounded(duration)
