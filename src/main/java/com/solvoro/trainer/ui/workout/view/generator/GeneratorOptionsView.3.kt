package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.common.InfoIcon

// When askOverwrite is set, a confirmation dialog is shown before onClick runs.
@Composable
fun GenerateButton(
    modifier: Modifier = Modifier,
    askOverwrite: Boolean,
    onClick: () -> Unit,
) {
    // Not keyed on any input, so an open dialog stays open while the parameters change.
    val confirmOverwrite = remember { mutableStateOf(false) }
    // Keyed on askOverwrite and onClick so the button never runs a stale callback or checks a
    // stale flag after either one changes.
    val modifiedOnClick = remember(askOverwrite, onClick) {
        {
            if (askOverwrite) {
                confirmOverwrite.value = true
            } else {
                onClick()
            }
        }
    }
    // Passing no askOverwrite selects the two-parameter overload, so this call does not recurse
    // into itself.
    GenerateButton(modifier, onClick = modifiedOnClick)
    if (confirmOverwrite.value) {
        val modifiedOnConfirm = remember(onClick) {
            {
                // The dialog is closed before onClick runs, so it stays closed even if onClick
                // throws.
                confirmOverwrite.value = false
                onClick()
            }
        }
        AlertDialog(
            onDismissRequest = { confirmOverwrite.value = false },
            confirmButton = {
                Button(onClick = modifiedOnConfirm) {
                    ConfirmButtonLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmOverwrite.value = false }) {
                    DismissButtonLabel()
                }
            },
            title = {
                DialogTitle()
            }
        )
    }
}

@Composable
fun GenerateButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier) {
        GenerateButtonLabel()
    }
}

@Composable
private fun Options(
    model: GeneratorBaseModel
) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives Levels all the row width the icon does not use, which keeps the
            // icon at the end.
            Levels(
                model,
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    .weight(1f)
            )
            InfoIcon(Modifier.padding(start = 4.dp), onClick = remember(model) {
                {
                    model.tooltips.startShowing()
                }
            })
        }
        Duration(model)
        ExercisesOptionsSection(model)
    }
}
