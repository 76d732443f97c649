/*
 * Holds fixed build flags and decides whether a log level gets logged by checking it against the
 * fixed Verbose level.
 */
package com.solvoro.trainer.model.state

import com.solvoro.trainer.model.log.LogLevel

object ApplicationInfo {
    const val isProVersion = false
    const val isTestMode = false
    const val needLogToFile = true
    
    private val currentLogLevel = LogLevel.Verbose

    fun needLog(logLevel: LogLevel) = logLevel.needLog(currentLogLevel)
}
