/*
 * Zero-argument action that asks the plan navigator to go back.
 */
package com.solvoro.trainer.ui.main.plan.schedule

class NavigateBackAction(
    private val navigator: PlanNavigator,
) : Function0<Unit> {
    override fun invoke() {
        this.navigator.navigateBack()
    }
}
