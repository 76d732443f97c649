/*
 * Declares the platform hook for starting, updating and stopping a live workout activity. Only
 * startLiveActivity returns a Boolean result, while update and stop return nothing.
 */
package com.solvoro.trainer.ui.core

interface ILiveActivityManager {
    fun startLiveActivity(taskName: String, shortTaskName: String, repsWeightText: String, targetTimeSeconds: Long, isFinished: Boolean, localPath: String): Boolean
    fun updateLiveActivity(
        taskName: String,
        shortTaskName: String,
        repsWeightText: String,
        elapsedTimeSeconds: Long,
        targetTimeSeconds: Long,
        isPaused: Boolean,
        isFinished: Boolean,
        localPath: String
    )
    fun stopLiveActivity()
}
