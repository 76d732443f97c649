package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.workout.action.EditButton
import com.solvoro.trainer.ui.workout.action.RunSettingsButton
import com.solvoro.trainer.ui.workout.action.StartButton

// Action row of an element: history button, and with a navigator the edit, run settings and start buttons.
@Composable
private fun ElementActions(
    element: ElementInfo,
    onHistoryShowRequest: () -> Unit,
    onShowSettings: () -> Unit,
    onDismiss: () -> Unit,
    navigator: IWorkoutNavigator?
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // A null result means the element has no history, so nothing is drawn here.
        makeHistoryButton(element, onHistoryShowRequest)?.invoke()
        // Without a navigator only the history button can appear.
        if (navigator != null) {
            EditButton(element) {
                // Each navigating action dismisses the dialog before calling the navigator.
                onDismiss()
                // Only Routine and Workout open an editor; for any other element the edit click
                // just dismisses the dialog.
                when (element) {
                    is Routine -> navigator.editRoutine(element)
                    is Workout -> navigator.editWorkout(element)
                    else -> {}
                }
            }

            if (element.type.isRunnable()) {
                RunSettingsButton(onShowSettings)
            }
            // The first callback starts the given workout at a stage; the trailing one continues a
            // workout instead.
            StartButton(element, { workout, startStage ->
                onDismiss()
                navigator.startWorkout(workout, startStage)
            }) {
                onDismiss()
                navigator.continueWorkout()
            }
        }
    }
}

// Returns a history button only for existing elements whose type can have results.
@Composable
fun makeHistoryButton(element: ElementInfo, onHistoryShowRequest: () -> Unit): @Composable (() -> Unit)? {
    if (element.exists() && element.type.canHasResults()) {
        return {
            FloatingActionButton(
                onClick = onHistoryShowRequest,
                modifier = Modifier.padding(end = 8.dp)
            ) {
            }
        }
    }
    // Null tells the caller to draw no history button.
    return null
}

@Composable
fun ElementInfo(
    element: ElementInfo, requirements: Requirements?, duration: Long?, dependencies: Set<Dependency>,
    comment: MultiLangString?, navigator: IWorkoutNavigator?,
    onDismiss: ()->Unit = {}, onChildElementSelected: (ElementTask)->Unit
) {
    // Passes every argument through unchanged to GeneralInfo.
    GeneralInfo(
        element, requirements, duration, dependencies, comment, navigator,
        onDismiss, onChildElementSelected
    )
}
