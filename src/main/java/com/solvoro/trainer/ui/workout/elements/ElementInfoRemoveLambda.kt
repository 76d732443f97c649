/*
 * Zero-argument callback bound to a boolean state and an element, which calls removeElementInfo
 * with both each time it fires.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.ElementInfo

class ElementInfoRemoveLambda(private val state: MutableState<Boolean>, private val info: ElementInfo) : () -> Unit {
    override fun invoke() {
        removeElementInfo(state, info)
    }
}
