/*
 * Runs a two-step dialog flow for starting a workout: a first dialog offers cancel, start or
 * create-new, and tapping start swaps in a selection dialog fed by the data holder. A remembered
 * flag picks which dialog is shown, both dialogs share the same dismiss listener, and the picked
 * workout goes to onWorkoutSelected.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog

@Composable
fun WorkoutSelector(
    dataHolder: AllDataHolder,
    onWorkoutSelected: (Workout) -> Unit,
    createNewRequest: () -> Unit,
    dismissListener: () -> Unit
) {
    // Remembered so it survives recomposition; nothing here resets it, so the first dialog stays
    // hidden once it flips.
    var showSelect by remember { mutableStateOf(false) }
    if (!showSelect) {
        AlertDialog(
            onDismissRequest = dismissListener,
            confirmButton = {
                TextButton(onClick = dismissListener) {
                    Text("Cancel") // TODO: translations
                }
            },
            text = {
                Column {
                    // Setting the flag triggers recomposition, which replaces this dialog with the
                    // selection dialog.
                    TextButton(onClick = { showSelect = true }) {
                        // TODO: translations
                        Text("Start workout")
                    }
                    // Leaves the flag unchanged; what happens next is up to the caller.
                    TextButton(onClick = createNewRequest) {
                        Text("Create New Workout")
                    }
                }
            }
        )
    } else {
        WorkoutSelectDialog(
            dataHolder,
            {
                onWorkoutSelected(it)
            },
            dismissListener,
            null)
    }
}
