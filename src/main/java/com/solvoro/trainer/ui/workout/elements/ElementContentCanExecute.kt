/*
 * Reports whether element content can run. It returns false without querying access when no tasks
 * are shown, and otherwise returns the element's execute permission.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask

internal suspend fun elementContentCanExecute(tasksToShow: List<ElementTask>, element: ElementInfo): Boolean =
    tasksToShow.isNotEmpty() && AppState.accessService.getAllowedAccess(element)
        .canExecute()
