/*
 * A serializable log record; built without arguments, it takes the current UTC time and no message
 * text.
 */
package com.solvoro.trainer.ui.dev

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class LogEntry(val timestamp: Instant = DateTimeUtils.nowUtc(), val message: String = "")
