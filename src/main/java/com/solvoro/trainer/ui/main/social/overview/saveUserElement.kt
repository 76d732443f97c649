/*
 * Forwards an element to ElementSaver.saveElement with no checks or extra handling.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.workout.ElementSaver

internal fun saveUserElement(element: ElementInfo) {
    ElementSaver.saveElement(element)
}
