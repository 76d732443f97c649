/*
 * Suspends to look up the element's allowed access and reports whether that access permits
 * execution.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementInfo

internal suspend fun accessIconOverlayCanExecute(element: ElementInfo): Boolean =
    AppState.accessService.getAllowedAccess(element).canExecute()
