package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.ElementInfo

/**
 * Удаляет элемент упражнения
 */
internal suspend fun <T : ElementInfo> EditableElementViewModel<T>.deleteElementItem(element: T) {
    // Unlike create and update, no sync event or log is sent.
    deleteItem(DbContext(), element)
}
