/*
 * Pushes screens onto a shared back stack and pops them, handing the back action for the last
 * remaining screen to the root navigator.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.IRootNavigator

class PlanNavigator(
    val backStack: SnapshotStateList<Any>,
    val rootNavigator: IRootNavigator
) : INavigator {
    override fun navigateTo(screen: Any) {
        backStack.add(screen)
    }

    override fun goBack(): Boolean = goBackWithUpdate()

    /**
     * A single entry is never popped; the root navigator handles it instead. The result is always
     * true.
     */
    override fun goBackWithUpdate(): Boolean {
        if (backStack.size > 1) {
            backStack.removeLastOrNull()
        } else {
            rootNavigator.goBackOrToMainScreen()
        }
        return true
    }
}
