package com.solvoro.trainer.ui.workout.view

/**
 * Выполняет действие, затем сохраняет изменения с обработкой ошибок
 */
internal suspend fun EditableElementViewModel<*>.performAndSaveChanges(action: suspend () -> Unit) {
    try {
        action()
        // Skipped when action throws, and that failure reaches _error instead.
        saveChanges()
    } catch (e: Exception) {
        _error.value = "Failed to change task: ${e.message}"
    }
}
