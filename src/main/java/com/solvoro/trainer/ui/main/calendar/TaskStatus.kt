package com.solvoro.trainer.ui.main.calendar

/**
 * Status of a Google task.
 */
enum class TaskStatus {

    NotSet,

    NeedsAction,
    //needsAction — Indicates that the task has yet to be completed.
    //completed — Indicates that the task has been completed.

    Completed;

    /** Make a string in a format convenient for backend work */
    fun toWebString() = when (this) {
        // Returns null; fromString maps null back to NotSet.
        NotSet -> null
        NeedsAction -> "needsAction"
        Completed -> "completed"
    }

    companion object {
        /**
         * Null and any unrecognised or differently cased status become NotSet.
         */
        fun fromString(status: String?) = when (status) {
            "needsAction" -> NeedsAction
            "completed" -> Completed
            else -> NotSet
        }
    }
}
