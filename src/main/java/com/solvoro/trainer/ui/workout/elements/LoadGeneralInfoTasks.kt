/*
 * Loads an element's tasks only when access allows execution, otherwise returns an empty list, and
 * sets the caller's expandable flag from the result.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask

/**
 * Подгрузить активности для этапа.
 */
suspend fun loadGeneralInfoTasks(element: ElementInfo, expandable: MutableState<Boolean>): List<ElementTask> {
    val tasks = if (AppState.accessService.getAllowedAccess(element).canExecute()) {
        getElementTasks(element)
    } else {
        listOf()
    }
    // Runs on the denied path too, so the flag is recomputed from the empty list.
    expandable.value = with(ElementTask) { tasks.isExpandable() }
    return tasks
}
