/*
 * Extends the workout navigator with plan display, app exit and back-or-move operations.
 */
package com.solvoro.trainer.ui.main

interface IRootNavigator : IWorkoutNavigator {
    fun showPlan(planTag: String, page: PlanPageType)
    fun exitApp()

    fun goBackOrMove(screen: Any): Boolean
    fun goBackOrToMainScreen(): Boolean
    fun moveTo(screen: Any)
}
