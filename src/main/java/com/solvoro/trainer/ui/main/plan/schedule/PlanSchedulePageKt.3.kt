package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign

// Confirm button of the save dialog: hides the dialog and saves the schedule.
@Composable
private fun confirmSaveScheduleButton(saving: MutableState<Boolean>, model: PlanViewModel,
                                      onSuccess: () -> Unit
) {
    // Keyed on all three inputs, so the click handler is rebuilt only when one of them changes,
    // not on every recomposition.
    val onSave: () -> Unit = remember(saving, model, onSuccess) { {
        // Cleared before saving starts, so the dialog closes whether or not onSuccess is ever
        // called.
        saving.value = false
        model.saveSchedule(onSuccess)
    } }
    TextButton(onClick = onSave) {
        Text("Save", textAlign = TextAlign.Center)
    }
}
