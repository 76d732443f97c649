package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementInfo
import kotlin.jvm.internal.Ref

/**
 * Перезагружает данные и вызывает колбек успеха редактирования
 */
internal suspend fun EditableElementViewModel<*>.reloadAndNotifyUpdated(
    updatedElement: Ref.ObjectRef<ElementInfo?>,
    onSuccess: suspend (ElementInfo) -> Unit
) {
    // Null means the update produced nothing, so reload and onSuccess are both skipped.
    val exercise = updatedElement.element ?: return
    // Перезагружаем редактируемые данные
    (getData()).reloadEditable()
    onSuccess(exercise)
}
