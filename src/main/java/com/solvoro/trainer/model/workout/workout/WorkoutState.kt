/*
 * Holds the full workout state, adding task lists to the short form's fields and exposing the
 * auto-results and start times of the top-level and child tasks. A custom comparison and a debug
 * text dump build on these fields.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.Values
import kotlin.time.Instant

data class WorkoutState(
    val stage: WorkoutStage = WorkoutStage.Main,
    val pauseTime: Instant? = null,
    val index: TaskIndex = TaskIndex(0, 0),
    val topLevel: ElementTask = ElementTask.emptyTask(),
    val current: ElementTask = ElementTask.emptyTask(),
    val currentAutoResults: Values = Values(),
    val requirements: Requirements = Requirements(),
    val needEnterResults: Boolean = false,
    val tasks: TaskLists = TaskLists(),
) {
    val topAutoResults: Values
        get() = topLevel.autoResults
    val childAutoResults: Values
        get() = topLevel.taskAtIndex(index.child).autoResults

    val topTaskStartTime: Instant
        get() = topLevel.state.date ?: DateTimeUtils.epochUtc()

    val currentTaskStartTime: Instant
        get() = current.state.date ?: DateTimeUtils.epochUtc()

    /**
     * Unlike data-class equality, this ignores topLevel, current, auto-results, requirements and
     * the list's other contents. It compares the index through sameAs and only the current task
     * list.
     */
    fun isTheSame(state: WorkoutState): Boolean =
        stage == state.stage &&
                pauseTime == state.pauseTime &&
                index.sameAs(state.index) &&
                needEnterResults == state.needEnterResults &&
                tasks.current == state.tasks.current

    /**
     * Builds multi-line debug text with the index, the tags of the top and current tasks, and the
     * size, plain size and plain index of the current task list.
     */
    fun print(): String {
        return "Index: $index" +
                "\nTop: ${topLevel.element.id.tag} $topLevel" +
                "\nCurrent: ${current.element.id.tag} $current" +
                "\nTasks: ${tasks.current.size}" +
                "\nTasks plain: ${tasks.current.plainSize}" +
                "\nTasks plain index: ${tasks.current.plainIndex}" +
                "\n"
    }
}
