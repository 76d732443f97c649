/*
 * Ranks log levels by severity so a message level can be checked against a threshold, and maps
 * each level to a one-letter tag.
 */
package com.solvoro.trainer.model.log

enum class LogLevel(private val value: Int) {
    Verbose(0),
    Debug(1),
    Info(2),
    Warn(3),
    Error(4),
    None(5);

    /**
     * For example, Warn.needLog(Info) compares 3 >= 2 and returns true, while Debug.needLog(Info)
     * returns false.
     */
    fun needLog(currentLevel: LogLevel): Boolean {
        return value >= currentLevel.value
    }

    fun shortName(): String {
        return when (this) {
            Verbose -> "T"
            Debug -> "D"
            Info -> "I"
            Warn -> "W"
            Error -> "E"
            None -> ""
        }
    }
}
