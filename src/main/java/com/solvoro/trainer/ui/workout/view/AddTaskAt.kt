/*
 * Suspending extension on any EditableElementViewModel that inserts a task by delegating to
 * addTask.
 */
package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementTask

/**
 * Добавляет задачу в позицию
 */
internal suspend fun EditableElementViewModel<*>.addTaskAt(position: Int, task: ElementTask) {
    // Position is not range-checked here; it reaches addTask unchanged.
    addTask(position, task)
}
