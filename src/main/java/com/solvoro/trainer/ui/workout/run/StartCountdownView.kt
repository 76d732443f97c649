/*
 * Shows a countdown screen before a workout starts, while the view model's secondsDuration is
 * negative, and shows nothing once it reaches zero or above. StartCountdownView stacks a cropped
 * background image, a translucent overlay, the Countdown number, read-only task rows and a skip
 * button that calls skipCountdown. Countdown collects the same flow itself, so it also works on
 * its own, as the second preview shows. Each new second value restarts a short fade-and-grow
 * animation of the number.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.utils.PreviewHelper

import kotlin.math.abs

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.back_to_bar
import telmeto.shared.generated.resources.skip
import telmeto.shared.generated.resources.start_in

@Composable
fun StartCountdownView(model: WorkoutRunViewModel) {
    val duration = model.secondsDuration.collectAsStateWithLifecycle()
    // A negative value means the countdown is running, so -3 shows "3"; zero or any positive value
    // returns before the Scaffold and draws nothing.
    if (duration.value >= 0) {
        return
    }

    Scaffold { padding ->
        Column(Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
            // This Box is the Column's only weighted child, so it takes all the height left in the
            // Column.
            Box(Modifier.fillMaxSize().weight(10f), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(Res.drawable.back_to_bar),
                    contentScale = ContentScale.Crop,
                    contentDescription = "Countdown background image",
                    modifier = Modifier.fillMaxSize()
                )

                // Later Box children draw on top of earlier ones, so this overlay sits over the
                // background image.
                ViewOnBackground(TrueColors.transparentBackground3, 0.dp, modifier = Modifier.fillMaxSize()) {
                    Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                        Countdown(model)
                        val state = model.state.collectAsStateWithLifecycle()
                        // The current task is shown without the edit icon, with its comment as the
                        // row text and its requirements from taskRequirementsOrValues with false.
                        TaskRow(state.value.current, 300.dp, 100.dp, state.value.current.displayName(), 0, -1,
                            modifier = Modifier.fillMaxWidth().padding(16.dp), text = state.value.current.comment.value,
                            requirementsOrValues = taskRequirementsOrValues(state.value.current, false),
                            showEditIcon = false) {}
                        // A second row for the top-level item appears only when isExercisesSet()
                        // is true for it.
                        if (state.value.topLevel.isExercisesSet()) {
                            TaskRow(state.value.topLevel, 300.dp, 100.dp,
                                state.value.topLevel.displayName(), 0, -1,
                                modifier = Modifier.fillMaxWidth().padding(16.dp), text = state.value.topLevel.comment.value,
                                requirementsOrValues = taskRequirementsOrValues(state.value.topLevel, false),
                                showEditIcon = false) {}

                        }
                    }
                    // The button is aligned to the overlay's bottom edge, outside the centered
                    // Column, so it stays at the bottom of the screen whatever the Column's
                    // height.
                    SkipCountdown(model, Modifier.padding(16.dp).fillMaxWidth().align(Alignment.BottomCenter))
                }
            }
        }
    }
}

/**
 * The preview wraps the full screen in a Surface, with a model from PreviewHelper.getRunModel().
 */
@Preview
@Composable
private fun CountdownPreview() {
    Surface {
        val model = PreviewHelper.getRunModel()
        StartCountdownView(model)
    }
}

/**
 * The number alone is previewed here, with no background or task rows.
 */
@Preview
@Composable
private fun CountdownOnlyPreview() {
    Surface { Countdown(model = PreviewHelper.getRunModel(), modifier = Modifier.fillMaxWidth()) }
}


@Composable
private fun SkipCountdown(model: WorkoutRunViewModel, modifier: Modifier) {
    // The method reference means a tap calls skipCountdown on the model directly.
    return Button(
        onClick = model::skipCountdown,
        modifier = modifier) {
        Text(
            text = stringResource(Res.string.skip),
            modifier = Modifier.padding(end = 8.dp),
            style = MaterialTheme.typography.titleLarge
        )
        // The icon uses the skip string as its content description, the same text as the label
        // beside it.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(Res.string.skip),
            modifier = Modifier.size(48.dp)
        )
    }
}

@Composable
fun Countdown(model: WorkoutRunViewModel, modifier: Modifier = Modifier) {
    val duration = model.secondsDuration.collectAsStateWithLifecycle()
    if (duration.value >= 0) {
        return
    }

    // derivedStateOf reads the collected State, so absSeconds stays current even though remember
    // has no key; for example -7 becomes 7.
    val absSeconds = remember { derivedStateOf { abs(duration.value) } }

    // Keying on duration.value gives every new second a fresh Animatable that starts at 0.
    val animatedValue = remember(duration.value) { androidx.compose.animation.core.Animatable(0f) }
    // The effect restarts on every new value: it snaps to 0, then animates to 1 over 750 ms.
    LaunchedEffect(duration.value) {
        animatedValue.snapTo(0f) // Reset the animation
        animatedValue.animateTo(1f, animationSpec = androidx.compose.animation.core.tween(750))
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(Res.string.start_in).uppercase(),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge)
        // At animation value 0.5 the number is drawn at scale 0.75 and alpha 0.5. It is white
        // above 5 and red from 5 down, so 6 is white and 5 is red.
        Text(
            absSeconds.value.toString(),
            modifier = Modifier.scale(0.5f + 0.5f * animatedValue.value) // 0.5 to 1.0
                .alpha(animatedValue.value),
            color = if (absSeconds.value > 5) Color.White else TrueColors.red,
            fontSize = 120.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
