/*
 * Pairs an element with an optional requirements and comment.
 */
package com.solvoro.trainer.model.workout.entities

data class TaskInfo(
    val element: ElementInfo,
    val requirements: Requirements? = null,
    val comment: MultiLangString? = null
)
