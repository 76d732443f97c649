/*
 * Compose UI for two main-screen banners: a bar for a workout in progress, and a prompt to finish
 * registration. The stateful ShowWorkoutInProgress overload owns a ticking time flow and the
 * stop-confirmation flag, reads the workout name from WorkoutRunner, and hands plain values and
 * callbacks to the stateless overload that draws the bar. The preview calls the stateless overload
 * directly with fixed sample text, so it needs no runner or navigator. NotRegisteredLabel shows a
 * card only for unregistered users, and the card opens RegisterDialog, whose register action
 * routes to the user page.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.user.RegisterDialog
import com.solvoro.trainer.ui.workout.run.WorkoutRunner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_start_workout_color_48
import telmeto.shared.generated.resources.ic_stop_red_48
import telmeto.shared.generated.resources.notification_workout_in_progress

@Preview
@Composable
fun ShowWorkoutInProgressPreview() {
    // The empty lambdas make taps do nothing in the preview, and "00:34" is sample text for
    // timeStr.
    ShowWorkoutInProgress("Push-ups endurance workout", "00:34", {}, {})
}
@Composable
fun ShowWorkoutInProgress(rootNavigator: IRootNavigator, onStop: () -> Unit) {
    // The flow starts as an empty string, so the time text is blank until the first tick, about
    // one second after the bar appears.
    val timeFlow = remember { MutableStateFlow("") }
    // The effect is keyed on rootNavigator, so a different navigator restarts the loop; leaving
    // composition cancels the coroutine, and that is the only way the endless loop stops.
    LaunchedEffect(rootNavigator) {
        // Polling runs on the Default dispatcher rather than the main thread, and writing a
        // MutableStateFlow value is allowed from any thread.
        withContext(Dispatchers.Default) {
            delay(1000)
            while (true) {
                // Each tick converts the runner's elapsed seconds to text and replaces the flow
                // value; an unchanged string does not re-emit.
                timeFlow.value =
                    DateTimeUtils.getMinutesAndSecondsString(WorkoutRunner.getSecondsDuration())
                delay(1000)
            }
        }

    }
    val showDialog = remember { mutableStateOf(false) }
    // Collection pauses while the lifecycle is below STARTED, but the flow keeps the latest value,
    // so the bar shows the current time on resume.
    val timeState = timeFlow.collectAsStateWithLifecycle()
    // The workout name is read again on each recomposition, which the once-a-second time change
    // triggers.
    ShowWorkoutInProgress(
        workoutName = WorkoutRunner.getRunningWorkout().name.value,
        timeStr = timeState.value,
        onContinue = {
            rootNavigator.continueWorkout()
        },
        onStopPressed = {
            showDialog.value = true
        }
    )
    // Only the confirm button calls onStop, and it closes the dialog afterwards; tapping outside
    // or pressing Cancel just clears the flag.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            title = { Text("Are you sure") },
            text = {
                Text("Progress will be lost if you quit the workout")
            },
            confirmButton = {
                Button(
                    onClick = {
                        onStop()
                        showDialog.value = false
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError
                    )
                ) {
                    Text("Stop workout")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(
                        text = "Cancel",
                        fontWeight = FontWeight.Bold
                    )
                }
            }

        )
    }
}
@Composable
fun ShowWorkoutInProgress(workoutName: String, timeStr: String, onContinue: () -> Unit, onStopPressed: () -> Unit) {
    // Tapping anywhere on the surface continues the workout, except on the stop button.
    Surface(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .fillMaxWidth()
            .clickable { onContinue() },
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.inversePrimary
    ) {
        // Row weights 1, 6 and 1 split the width into about 1/8 for the icon, 6/8 for the text and
        // 1/8 for the stop button.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(Res.drawable.ic_start_workout_color_48),
                contentDescription = "Continue workout",
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f)
            )

            Column(
                modifier = Modifier
                    .weight(6f)
                    .padding(4.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Single-line texts keep the label and the time on one row, however long the
                    // string resource is.
                    Text(
                        text = stringResource(Res.string.notification_workout_in_progress),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.error,
                        maxLines = 1
                    )
                    Text(
                        text = timeStr,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier.padding(start = 4.dp),
                        maxLines = 1
                    )
                }
                // An empty name drops the second line, so the bar shrinks to one text row.
                if (workoutName.isNotEmpty()) { // Show workout name if there is one
                    Text(
                        text = workoutName,
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
            }
            // The button's own click handling takes the tap, so pressing stop opens the dialog
            // without also firing the surface's onContinue.
            IconButton(
                onClick = onStopPressed,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f)
            ) { // Stop button
                Image(
                    painter = painterResource(Res.drawable.ic_stop_red_48),
                    contentDescription = "Stop workout"
                )
            }
        }
    }

}
@Composable
fun NotRegisteredLabel(user: User, rootNavigator: IRootNavigator) {
    // Registration is checked again only when a different user object is passed; registered users
    // get nothing composed.
    if (remember(user) { user.isRegistered() }) return // Nothing to do here
    // The dialog flag lives only in this composable, so it resets whenever the label leaves
    // composition.
    val showDialog = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .padding(4.dp)
            .clickable { showDialog.value = true },
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(
            text = "Complete registration",
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(12.dp)
        )
    }
    if (showDialog.value) {
        // Registering navigates to the user page and then closes the dialog; dismissing only
        // closes it.
        RegisterDialog(
            onDismiss = { showDialog.value = false },
            onRegister = {
                rootNavigator.navigateTo(RootPage.User)
                showDialog.value = false
            }
        )
    }
}
