/*
 * Packages an element and captured flags as a callable taking a composer and change bits, and each
 * call forwards all four to accessIconOverlay.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementInfo

class AccessIconOverlayLambda(private val info: ElementInfo, private val changedFlags: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        accessIconOverlay(info, changedFlags, composer, changed)
    }
}
