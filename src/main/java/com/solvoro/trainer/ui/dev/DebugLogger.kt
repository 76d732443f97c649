/*
 * Keeps a debug log as one JSON document in persisted state, appending entries only while an
 * enabled flag is set, and shows it in a full-screen dialog. DebugLogWriter routes Kermit log
 * lines into DebugLogger.log, which reads the stored list, trims it, appends the entry and writes
 * it back under a lock. LogDialog reads the same store on the IO dispatcher, newest entry first,
 * and can toggle the flag, clear the store or reload it.
 */
package com.solvoro.trainer.ui.dev

import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.common.LabelledCheckBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.RowScope
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity

object DebugLogger : StateBase("temp_logger") {
    const val linesLimit = 5000
    /**
     * Guards every read-modify-write of the log string; log holds it while calling logs, which
     * takes it again, and JVM monitors are reentrant, so this does not deadlock.
     */
    val lock = Any()
    const val enabledKey: String = "enabled"
    fun isEnabled(): Boolean = getBoolean(enabledKey, false)
    private fun setEnabled(value: Boolean) = putBoolean(enabledKey, value)

    fun setLoggingEnabled(value: Boolean) {
        setEnabled(value)
    }

    fun log(message: String) {
        log(LogEntry(DateTimeUtils.nowUtc(), message))
    }

    fun log(logEntry: LogEntry) {
        // The flag is checked outside the lock, so while logging is disabled nothing is read or
        // decoded.
        if (isEnabled()) {
            synchronized(lock) {
                // Trimming happens before appending, so 10000 stored entries grow to 10001 and are
                // only cut on the following write.
                val logs = limit(logs())
                putString(
                    logKey,
                    TtJson.liberal.encodeToString(Logs(logs.entries + logEntry))
                )
            }
        }
    }

    const val logKey: String = "log"
    fun logs(): Logs {
        synchronized(lock) {
            return try {
                TtJson.liberal.decodeFromString<Logs>(
                    getString(
                        logKey,
                        "{}"
                    )
                )
            } catch (e: Exception) {
                // A missing key decodes from the default text and any decode failure yields a
                // fresh Logs, so a corrupt store is overwritten by the next log write.
                Logs()
            }
        }
    }

    fun clearLog() {
        synchronized(lock) {
            putString(logKey, "{}")
        }
    }

    // Once the log grows past twice the limit, trim it back down to linesLimit entries
    fun limit(logs: Logs): Logs {
        return if (logs.entries.size > 10000) {
            logs.clear(linesLimit)
        } else logs
    }
}

/**
 * The app's log lines for the dev page's log; DebugLogger keeps them only while it is enabled.
 */
object DebugLogWriter : LogWriter() {
    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // An empty tag leaves the message unprefixed; severity and throwable are not recorded.
        DebugLogger.log(if (tag.isEmpty()) message else "$tag: $message")
    }
}

@Composable
fun LogDialog(
    onDismiss: () -> Unit,
) {
    val logs = remember { mutableStateOf(listOf<LogEntry>()) }

    val scope = rememberCoroutineScope()

    val enabled = remember { mutableStateOf(DebugLogger.isEnabled()) }

    // Loads once on first composition, off the main thread, reversed so the newest entries come
    // first.
    LaunchedEffect(Unit) {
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
                // Clearing the store also dismisses the dialog instead of emptying the shown list.
                DebugLogger.clearLog()
                onDismiss()
            }) { clearLabel() }
            Button({
                scope.launch {
                    logs.value =
                        withContext(Dispatchers.IO) { DebugLogger.logs().entries.reversed() }
                }
            }) { refreshLabel() }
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

@Composable
private fun RowScope.clearLabel() {
    Text("Clear")
}

@Composable
private fun RowScope.refreshLabel() {
    Text("Refresh")
}
