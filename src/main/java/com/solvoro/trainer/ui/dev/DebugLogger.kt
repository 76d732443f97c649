package com.solvoro.trainer.ui.dev

import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

object DebugLogger : StateBase("temp_logger") {
    const val linesLimit = 5000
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
        if (isEnabled()) {
            // Read, trim and write share one lock so concurrent calls don't drop each other's
            // entries; logs() reenters the same lock.
            synchronized(lock) {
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
            // Any decode failure yields an empty Logs instead of throwing.
            return try {
                TtJson.liberal.decodeFromString<Logs>(
                    getString(
                        logKey,
                        "{}"
                    )
                )
            } catch (e: Exception) {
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
        // 10000 is twice linesLimit, so trimming happens in occasional batches rather than on
        // every write.
        return if (logs.entries.size > 10000) {
            logs.clear(linesLimit)
        } else logs
    }
}
