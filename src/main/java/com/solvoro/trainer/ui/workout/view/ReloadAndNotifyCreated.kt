package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.workout.entities.ElementInfo
import kotlin.jvm.internal.Ref

/**
 * Перезагружает данные и вызывает колбек успеха добавления
 */
internal suspend fun EditableElementViewModel<*>.reloadAndNotifyCreated(
    newItem: Ref.ObjectRef<ElementInfo?>,
    onSuccess: suspend (ElementInfo) -> Unit
) {
    // Null means creation produced nothing, so neither reload nor onSuccess runs.
    val exercise = newItem.element ?: return
    val managerVm = getData()
    managerVm.reloadEditable()
    onSuccess(exercise)
}
