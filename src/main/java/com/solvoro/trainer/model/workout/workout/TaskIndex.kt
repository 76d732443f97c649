/*
 * Addresses a task by its top-level position and a child position within that task's stages, as
 * read by TaskList.makeState.
 */
package com.solvoro.trainer.model.workout.workout

/**
 * sameAs compares both fields, which gives the same answer as the data class's equals.
 */
data class TaskIndex(
    val top: Int,
    val child: Int,
) {
    // =============================================================================================================================================================================
    // MARK: - Public
    // =============================================================================================================================================================================

    fun sameAs(other: TaskIndex) = (this.top == other.top) && (this.child == other.child)
}
