/*
 * Draws a workout timer: a circular ring sized to fit its space, with a large minutes-and-seconds
 * readout centred over it. TimerView computes the ring fraction from elapsed against required
 * time. It asks Requirements for the remaining time, which drives the warning colours and the
 * time-over block. getTaskTime decides whether the readout counts down or up. RestView draws the
 * same timer with extra padding, and TimeIsOver adds a pulsating warning icon.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.common.effects.Pulsating
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.time_is_over

@Composable
fun RestView(required: Requirements, timePassed: Long, timerMode: TimerMode,
             modifier: Modifier = Modifier
                 .fillMaxWidth()
                 .padding(8.dp)) {
    TimerView(required, timePassed, timerMode, modifier =  modifier)
}

@Composable
fun TimerView(required: Requirements, timePassed: Long, timerMode: TimerMode,
              modifier: Modifier = Modifier
                  .fillMaxWidth()) {
    val totalTime = required.timeOrZero
    // With no required time, the ring shows full. Otherwise it is the elapsed fraction, for
    // example 30 of 60 gives 0.5.
    var percentage = if (totalTime == 0L) 1f else timePassed.toFloat() / totalTime.toFloat()
    // Clamps overrun: 90 of 60 would give 1.5 and is capped to a full ring.
    if (percentage > 1f) percentage = 1f
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val timeRemained = Requirements.getTimeRemained(totalTime, timePassed)
        // Takes the smaller of the pixel bounds converted to dp, so the square ring fits both
        // width and height.
        val idealSize: Dp = min(
            with(LocalDensity.current) { constraints.maxWidth.toDp() },
            with(LocalDensity.current) { constraints.maxHeight.toDp() }
        )
        val secondsRemained = timeRemained.toInt()
        // Remaining values under 10 switch the ring track to red.
        val progressColor = if (secondsRemained < 10) TrueColors.red else MaterialTheme.colorScheme.primaryContainer
        CircularProgressIndicator(
            progress = { percentage },
            modifier = Modifier.size(idealSize),
            strokeWidth = 12.dp,
            trackColor = progressColor,
        )
        // The ring always fills by elapsed time, while the readout follows the timer mode.
        val time = getTaskTime(required, timePassed, timerMode)
        val minutesAndSeconds = DateTimeUtils.getMinutesAndSecondsString(time)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isAlmostOver = secondsRemained < 10
            Text(
                text = minutesAndSeconds,
                color = if (isAlmostOver) Color.Red else Color.Unspecified,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayLarge)
            // Shown only when the truncated remaining value is exactly 0.
            if (secondsRemained == 0) {
                TimeIsOver()
                Text(
                    text = stringResource(Res.string.time_is_over),
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
    }
}

@Composable
fun TimeIsOver() {
    Pulsating {
        Image(
            imageVector = Icons.Filled.Info,
            modifier = Modifier.size(90.dp),
            colorFilter = ColorFilter.tint(color = TrueColors.red),
            contentDescription = "time is over",
        )

    }
}

/**
 * In CountDown mode, returns the remaining time from Requirements. Any other mode returns the
 * elapsed time unchanged.
 */
fun getTaskTime(requirements: Requirements, timePassed: Long, timerMode: TimerMode): Long {
    return if (timerMode == TimerMode.CountDown)
        requirements.getTimeRemained(timePassed)
    else
        timePassed
}
