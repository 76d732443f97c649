/*
 * Zero-argument action that asks the plan navigator to open the plan.
 */
package com.solvoro.trainer.ui.main.plan.schedule

class NavigatePlanAction(
    private val navigator: PlanNavigator,
) : Function0<Unit> {
    override fun invoke() {
        this.navigator.navigateToPlan()
    }
}
