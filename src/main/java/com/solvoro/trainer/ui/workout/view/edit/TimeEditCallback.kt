/*
 * Calls timeEditCallback with no arguments and returns whatever it produces.
 */
package com.solvoro.trainer.ui.workout.view.edit

class TimeEditCallback : Function0<Any?> {

    override fun invoke(): Any? {
        return timeEditCallback()
    }
}
