/*
 * Asks whether a workout should begin with the warm-up stage or go straight to the main stage, and
 * reports the choice to onStart. The warm-up button shows an estimated duration, worked out from
 * the given warm-up tasks inside a launched effect and kept in remembered state. That text first
 * shows the formatted zero and updates once the estimate is stored. Dismissing the dialog calls
 * onDismiss, and the two text buttons are the only choices offered.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.categoryImage
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_start_24
import telmeto.shared.generated.resources.start_with_main
import telmeto.shared.generated.resources.start_with_warm_up

@Composable
fun StartStageAskDialog(
    warmUpStage: List<ElementTask>,
    onStart: (stage: WorkoutStage) -> Unit,
    onDismiss: () -> Unit
) {
    // The state is keyed on warmUpStage, so a different list recreates it at 0 until the effect
    // below fills it again.
    val estimated = remember(warmUpStage) {
        mutableStateOf(0L)
    }
    // Uses the same key as the state above, so the estimate is recomputed whenever the list
    // changes. The effect runs after composition, so the first frame always shows the zero value.
    LaunchedEffect(warmUpStage) {
        estimated.value = DurationEstimator.estimate(warmUpStage)
    }
    // Turning off the platform default width lets the dialog's width follow the 32 dp horizontal
    // padding passed below.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // The confirm and dismiss slots are empty, so the choice comes only from the buttons in the
    // text slot. Tapping outside or pressing back goes to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column(horizontalAlignment = Alignment.End) {
                // The label and its estimate are stacked in a column to the left of the 60 dp
                // warm-up category image.
                TextButton(onClick = { onStart(WorkoutStage.WarmUp) }) {
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(Res.string.start_with_warm_up),
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                        // The leading tilde marks the value as approximate. The text recomposes
                        // whenever estimated.value changes.
                        Text(
                            text = "~${
                                MeasurementsHelper.getHoursMinutesStrRounded(
                                    estimated.value
                                )
                            }",
                            modifier = Modifier.align(Alignment.End)
                        )
                    }
                    // Coil loads the image asynchronously from the source that categoryImage gives
                    // for the warm-up category, and crossfades it in when it arrives.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(categoryImage(Category.WarmUp))
                            .crossfade(true)
                            .build(),
                        contentDescription = "WarmUp",
                        modifier = Modifier
                            .size(60.dp)
                            .padding(4.dp),
                    )
                }
                TextButton(onClick = { onStart(WorkoutStage.Main) }) {
                    // The weighted label fills the width the 60 dp icon leaves and ends beside it.
                    Text(
                        text = stringResource(Res.string.start_with_main),
                        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // Uses the same 60 dp size as the warm-up image, so the trailing pictures of
                    // both buttons match.
                    Icon(
                        painterResource(Res.drawable.ic_start_24),
                        "start",
                        Modifier.size(60.dp),
                        tint = TrueColors.trueRed
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = {},
        properties = properties,
        modifier = Modifier.padding(horizontal = 32.dp)
    )
}
