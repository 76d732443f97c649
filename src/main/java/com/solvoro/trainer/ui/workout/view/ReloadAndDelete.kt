package com.solvoro.trainer.ui.workout.view

/**
 * Перезагружает данные и вызывает колбек удаления
 */
internal suspend fun EditableElementViewModel<*>.reloadAndDelete(onDeleted: suspend () -> Unit) {
    // Перезагружаем редактируемые данные
    (getData()).reloadEditable()
    // Called only after the reload finishes, so callers see refreshed data.
    onDeleted()
}
