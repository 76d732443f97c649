/*
 * A serializable, immutable list of log entries that can be trimmed to its newest tail.
 */
package com.solvoro.trainer.ui.dev

import kotlinx.serialization.Serializable

@Serializable
data class Logs(val entries: List<LogEntry> = listOf()) {
    // Keeps only the last requiredSize entries.
    fun clear(requiredSize: Int): Logs {
        // With 5 entries and requiredSize 3, subList(2, 5) keeps the last three; a negative
        // requiredSize makes the start pass the end and throws.
        if (entries.size > requiredSize) {
            return Logs(entries.subList(entries.size - requiredSize, entries.size))
        }
        return this
    }
}
