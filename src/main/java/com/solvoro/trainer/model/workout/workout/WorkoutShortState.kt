/*
 * Holds a snapshot of workout progress and derives the task label and elapsed times from it. Every
 * timing starts at currentTaskStartTime, and the pause instant, when set, changes how that time is
 * measured.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.Values
import kotlin.ranges.coerceAtMost
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

data class WorkoutShortState(
    val stage: WorkoutStage = WorkoutStage.Main,
    val pauseTime: Instant? = null,
    val index: TaskIndex = TaskIndex(0, 0),
    val indexIgnoringRest: TaskIndex = TaskIndex(0, 0),
    val topLevel: ElementTask = ElementTask.emptyTask(),
    val current: ElementTask = ElementTask.emptyTask(),
    val currentAutoResults: Values = Values(),
    val requirements: Requirements = Requirements(),
    val needEnterResults: Boolean = false
) {
    fun taskString(): String {
        val topLevelName = topLevel.element.name.value
        var name = topLevelName
        // The two-level label appears only when the top task is an exercise set and the current
        // task is a different child. For example, with indices (1, 2), top "Legs" and current
        // "Squat", the label is "2.3. Legs/Squat", or "2.3. Squat" when the top name is empty.
        if (topLevel.isExercisesSet() && topLevel != current) {
            name += if (name.isEmpty()) {
                current.element.name.value
            } else {
                "/" + current.element.name.value
            }
            return "${indexIgnoringRest.top + 1}.${indexIgnoringRest.child + 1}. $name"
        }
        return "${indexIgnoringRest.top + 1}. $topLevelName"
    }

    /**
     * Both branches measure from the current task's start. When not paused, the result is in whole
     * seconds; when paused, it is the full duration since the start, including the pause.
     */
    fun durationForProgress(): Duration {
        if (pauseTime == null) {
            return currentTaskElapsedTime()
        }
        return elapsedTimeSinceStart()
    }

    // Time since the current task started, not counting the ongoing pause.
    fun currentTaskElapsedTime(): Duration {
        val elapsedSeconds = DateTimeUtils.secondsPassedFrom(currentTaskStartTime)
        val pauseSeconds =
            if (pauseTime != null) DateTimeUtils.nowUtc().minus(pauseTime).inWholeSeconds.coerceAtMost(elapsedSeconds) else 0L
        return (elapsedSeconds - pauseSeconds).toDuration(DurationUnit.SECONDS)
    }

    fun elapsedTimeSinceStart(): Duration {
        return DateTimeUtils.nowUtc().minus(currentTaskStartTime)
    }

    /**
     * When the current task has no date, this falls back to DateTimeUtils.epochUtc().
     */
    val currentTaskStartTime: Instant
        get() = current.state.date ?: DateTimeUtils.epochUtc()
}
