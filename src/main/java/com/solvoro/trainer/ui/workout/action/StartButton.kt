/*
 * Builds the start controls for runnable elements and the dialogs around starting a workout. The
 * three-argument StartButton wraps the two-argument one. The inner button first checks the usage
 * verdict and shows NegativeVerdictDialog if it fails. After that, the outer callback refuses to
 * start while WorkoutRunner reports a run, turns a Routine into a Workout started at the main
 * stage, and starts a Workout directly only when it has no warm-up. A Workout with warm-up tasks
 * is held in state until StartStageAskDialog reports the chosen stage.
 */
package com.solvoro.trainer.ui.workout.action

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_settings
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ic_start_24
import telmeto.shared.generated.resources.workout_in_progress_info
import telmeto.shared.generated.resources.workout_in_progress_title
import telmeto.shared.generated.resources.yes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.workout.ElementUsageVerdict
import com.solvoro.trainer.ui.workout.NegativeVerdictDialog
import com.solvoro.trainer.ui.workout.run.StartStageAskDialog
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.start

internal val startButtonSettingsIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Default.Settings, contentDescription = stringResource(Res.string.action_settings)
    )
}

internal val startButtonInProgressTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.workout_in_progress_title),
        fontWeight = FontWeight.Bold,
    )
}

internal val startButtonInProgressInfoLambda: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.workout_in_progress_info))
}

internal val startButtonContinueLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.yes), color = MaterialTheme.colorScheme.error)
    Icon(
        painterResource(Res.drawable.ic_start_24),
        contentDescription = "continue current workout",
        modifier = Modifier.padding(start = 8.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

internal val startButtonCancelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
}

@Composable
fun RunSettingsButton(onShowSettings: () -> Unit) {
    FloatingActionButton(
        modifier = Modifier.padding(end = 8.dp),
        onClick = onShowSettings,
        content = startButtonSettingsIconLambda
    )
}

/**
 * Uses a test routine with the two-argument overload, so a click runs the verdict check and then
 * an empty callback.
 */
@Preview
@Composable
private fun StartButtonPreview() {
    val workout = TestDataProvider.dipsRoutine()
    StartButton(workout, {})
}

@Composable
fun StartButton(
    element: ElementInfo,
    onStart: (Workout, WorkoutStage) -> Unit,
    onResumeCurrent: () -> Unit,
) {
    // Returns before any state is remembered, so non-runnable elements get no button or dialogs.
    // The inner overload repeats the same check.
    if (!element.type.isRunnable()) return
    // Non-null while the stage dialog is open, holding the warm-up tasks of the Workout waiting to
    // start.
    val warmUpStage: MutableState<List<ElementTask>?> = remember { mutableStateOf(null) }
    val showTellAboutRunningWorkout = remember { mutableStateOf(false) }
    StartButton(
        element, onStart = remember(element, onStart) {
            {
                // Checked at click time, after the inner button's verdict is Ok. A running workout
                // blocks any new start and raises the alert instead.
                if (WorkoutRunner.isRunning()) {
                    showTellAboutRunningWorkout.value = true
                } else {
                    // routine run always starts at the main stage
                    if (element is Routine) {
                        onStart(Workout.fromRoutine(element), WorkoutStage.Main)
                    }
                    // A separate check rather than else-if, so an element that is neither a
                    // Routine nor a Workout starts nothing.
                    if (element is Workout) {
                        if (element.content.warmUp.isEmpty()) {
                            onStart(element, WorkoutStage.Main)
                        } else {
                            // Example: a Workout with two warm-up tasks stores that list here,
                            // which opens StartStageAskDialog below instead of starting.
                            warmUpStage.value = element.content.warmUp
                        }
                    }
                }
            }
        }
    )
    warmUpStage.value?.let {
        StartStageAskDialog(
            warmUpStage = it,
            onStart = remember(onStart, element) {
                { stage: WorkoutStage ->
                    warmUpStage.value = null
                    // warmUpStage is only set in the Workout branch, so element is a Workout here.
                    // The state is already cleared, so the dialog closes once a stage is picked.
                    onStart(element as Workout, stage)
                }
            },
            onDismiss = remember { { warmUpStage.value = null } }
        )
    }
    if (showTellAboutRunningWorkout.value) {
        TellAboutRunningWorkout(
            remember { { showTellAboutRunningWorkout.value = false } },
            remember(onResumeCurrent) {
                {
                    // The alert is hidden before control passes to onResumeCurrent, so it is not
                    // shown again on the next composition.
                    showTellAboutRunningWorkout.value = false
                    onResumeCurrent()
                }
            })
    }
}

@Composable
fun StartButton(element: ElementInfo, onStart: () -> Unit) {
    if (!element.type.isRunnable()) return
    val verdictAboutRun = remember { mutableStateOf<ElementUsageVerdict?>(null) }
    // A non-Ok verdict stays in state and keeps the dialog open until its dismiss callback clears
    // it.
    if (verdictAboutRun.value != null) {
        NegativeVerdictDialog(element, verdictAboutRun.value!!, onDismiss = remember { { verdictAboutRun.value = null } })
    }
    // Used as the button background, while the text and icon below are tinted with the error
    // colour.
    val errorColor = MaterialTheme.colorScheme.errorContainer
    FloatingActionButton(onClick = remember(element, onStart) {
        {
            // The verdict is computed on every click from the current user, access service, limits
            // and data service, and it is not cached.
            val canRun = ElementUsageVerdict.checkAbilityToRun(
                UserService.currentUser(),
                AppState.accessService,
                AppState.currentLimits(),
                element,
                DbContext().dataService
            )
            // Only the Ok verdict starts the element. Any other verdict is stored and shown
            // instead of calling onStart.
            if (canRun == ElementUsageVerdict.Ok) {
                onStart()
            } else {
                verdictAboutRun.value = canRun
            }
        }
    }, containerColor = errorColor)
    {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(Res.string.start), modifier = Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.titleLarge)
            // The icon's content description is the element's description value rather than a
            // fixed label.
            Icon(
                painter = painterResource(Res.drawable.ic_start_24),
                contentDescription = element.description.value,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.error
            )
        }
    }
}

@Composable
private fun TellAboutRunningWorkout(onDismiss: () -> Unit, onGoToCurrent: () -> Unit) {
    // Both buttons use callbacks from the caller. In StartButton, dismiss only hides the alert,
    // and confirm hides it and then calls onResumeCurrent.
    AlertDialog(
        onDismissRequest = onDismiss,
        dismissButton = {
            TextButton(onDismiss) { Text("Show this alert again") }
        },
        confirmButton = {
            Button(
                onGoToCurrent,
                colors = ButtonDefaults.buttonColors()
                    .copy(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.error
                    ),
            ) {
                Text("Go to running workout")
            }
        },
        title = {
            Text("Workout is already running")
        },
        text = {
            Text("There is already a workout running. To run another, first exit the running workout")
        }
    )
}
