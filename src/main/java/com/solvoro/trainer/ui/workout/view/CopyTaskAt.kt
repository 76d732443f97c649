package com.solvoro.trainer.ui.workout.view

/**
 * Копирует задачу из позиции
 */
internal suspend fun EditableElementViewModel<*>.copyTaskAt(position: Int) {
    // No range check here, and position goes to copyTask as given.
    copyTask(position)
}
