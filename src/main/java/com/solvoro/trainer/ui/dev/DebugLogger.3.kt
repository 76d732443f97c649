package com.solvoro.trainer.ui.dev

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.common.LabelledCheckBox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun LogDialog(
    onDismiss: () -> Unit,
) {
    // Stays empty until the first load completes.
    val logs = remember { mutableStateOf(listOf<LogEntry>()) }

    val scope = rememberCoroutineScope()

    // Read once when first composed. Later changes elsewhere aren't reflected.
    val enabled = remember { mutableStateOf(DebugLogger.isEnabled()) }

    LaunchedEffect(Unit) {
        // The log is read off the main thread and reversed, so the last entry in logs().entries
        // appears at the top.
        logs.value = withContext(Dispatchers.IO) {
            DebugLogger.logs().entries.reversed()
        }
    }

    FullScreenSheet(onDismiss = onDismiss, actions = {
        Row {
            LabelledCheckBox(checked = enabled.value, onCheckedChange = {
                enabled.value = it
                DebugLogger.setLoggingEnabled(it)
            }, label = "Enabled")
            Button({
                // The dialog closes after clearing instead of reloading the list.
                DebugLogger.clearLog()
                onDismiss()
            }) {}
            Button({
                // Click handlers aren't suspending, so the reload runs in the composition's scope,
                // which is cancelled if the dialog leaves composition.
                scope.launch {
                    logs.value =
                        withContext(Dispatchers.IO) { DebugLogger.logs().entries.reversed() }
                }
            }) {}
        }
    }) {
        LazyColumn {
            items(logs.value.size) { i ->
                val entry = logs.value[i]
                Text(DateTimeUtils.getTimeStringWithSeconds(DateTimeUtils.toLocalDt(entry.timestamp).time) + " " + entry.message)
            }
        }
    }
}
