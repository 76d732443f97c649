/*
 * Binds a callback and a state so that a no-argument confirm call runs onConfirmTime with both.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState

class TimeEditConfirmAction(
    @JvmField val callback: Function1<*, *>,
    @JvmField val state: MutableState<*>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return onConfirmTime(callback, state)
    }
}
