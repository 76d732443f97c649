/*
 * Adapts a no-argument callback into a Boolean listener that discards the checked value.
 */
package com.solvoro.trainer.ui.main.plan.schedule

class CheckedChangeListener(
    private val callback: () -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        this.callback()
    }
}
