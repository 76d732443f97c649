/*
 * Holds one stage's tasks in two forms: list as given, and plain as a flat sequence, with
 * plainIndex marking the current entry in plain. makeState builds both from a TaskIndex by turning
 * its top and child pair into a flat position. withIndex moves the marker without any check, so
 * plainIndexValid tells whether it falls inside plain.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.workout.entities.ElementTask

data class TaskList(
    val list: List<ElementTask> = emptyList(),
    val plain: List<ElementTask> = emptyList(),
    val plainIndex: Int = 0,
) {
    val size: Int
        get() = list.size

    val plainSize: Int
        get() = plain.size

    // =============================================================================================================================================================================
    // MARK: - Public
    // =============================================================================================================================================================================

    fun withIndex(index: Int) = this.copy(plainIndex = index)

    // =============================================================================================================================================================================
    // MARK: - Internal
    // =============================================================================================================================================================================

    fun plainIndexValid(): Boolean = (this.plainIndex >= 0) && (this.plainIndex < this.plain.size)

    // =============================================================================================================================================================================
    // MARK: - Companion Object
    // =============================================================================================================================================================================

    companion object
    {
        // Each task before index.top adds its stage count if it is an exercise set and 1 if it is
        // atomic, then index.child is added; e.g. tasks [atomic A, set S with 3 stages, atomic B]
        // and index (1, 2) give 1 + 2 = 3, the third stage of S in plain.
        fun makeState(tasks: List<ElementTask>, index: TaskIndex): TaskList
        {
            // Index

            var plainIndex = 0

            // minOf stops a top beyond the list from reading past it, and a negative top gives an
            // empty range and leaves 0.
            for (i in 0 until minOf(index.top, tasks.size))
            {
                if (tasks[i].isExercisesSet()) plainIndex += tasks[i].stages.size
                if (tasks[i].atomic) plainIndex += 1
            }

            plainIndex += index.child

            // Plain

            val plain = makePlain(tasks)

            // The result is clamped into plain's bounds, or to 0 when plain is empty.
            return TaskList(tasks, plain, plainIndex.coerceIn(0, (plain.size - 1).coerceAtLeast(0)))
        }

        private fun makePlain(tasks: List<ElementTask>): MutableList<ElementTask>
        {
            val plain = mutableListOf<ElementTask>()

            // Task

            for (task in tasks)
            {
                // A task that is both a set and atomic contributes its stages followed by itself,
                // while a task that is neither is left out, matching the counting in makeState.
                if (task.isExercisesSet()) plain.addAll(task.stages)
                if (task.atomic) plain.add(task)
            }

            return plain
        }
    }
}
