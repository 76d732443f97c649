package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo

/**
 * Get a content of this element
 */
suspend fun contentInfo(element: ElementInfo): List<ElementInfo>{
    // Delegates to getContentInfo. This wrapper adds no filtering or ordering.
    return getContentInfo(element)
}
