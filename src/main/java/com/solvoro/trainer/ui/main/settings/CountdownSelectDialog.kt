/*
 * Shows a dialog for picking a countdown length in seconds. The dialog owns the seconds state and
 * passes it to CountdownEdit, which writes each edited value into it, capped at maxValue. "Set"
 * reports the current value through onTimeSet, and "None" reports 0.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.workout.view.edit.ModifySeconds

@Composable
fun CountdownSelectDialog(
    initialTime: Int,
    maxValue: Int,
    onTimeSet: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The value is kept as Long to match CountdownEdit. remember seeds it from initialTime only
    // once, so a later initialTime is ignored while the dialog stays composed.
    val time = remember { mutableStateOf(initialTime.toLong()) }
    // Only back or an outside tap calls onDismiss. Both buttons call only onTimeSet, so closing
    // the dialog after a choice is up to that callback.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onTimeSet(time.value.toInt())
            }) {
                Text(text = "Set")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onTimeSet(0)
            }) {
                // Choosing "None" reports 0 through onTimeSet rather than dismissing.
                Text(text = "None")
            }
        },
        title = { Text(text = "Select Countdown") },
        text = {
            CountdownEdit(time, maxValue.toLong())
        }
    )
}

/**
 * Reads the starting value from totalSeconds and writes every change back into it, so the caller's
 * state always holds the edited value.
 */
@Composable
fun CountdownEdit(
    totalSeconds: MutableState<Long>,
    maxValue: Long,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ModifySeconds(
                    initial = totalSeconds.value,
                    showDoneIcon = false,
                    onChanged = remember(totalSeconds, maxValue) {
                        { sec: Long ->
                            totalSeconds.value = sec.coerceAtMost(maxValue)
                        }
                    })
            }
        }
    }
}
