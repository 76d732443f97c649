/*
 * Runs a plan's own page navigation. The first overload keeps one view model per plan tag, plus a
 * back stack starting at the given page and a navigator over that stack. It passes them to the
 * second overload, where NavDisplay shows the page type on top of the stack. Both pages share the
 * model and navigator, and back presses go to the navigator.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay

import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType

@Composable
fun PlanScreen(
    planTag: String,
    sessions: SessionsHolder,
    rootNavigator: IRootNavigator,
    startDestination: PlanPageType,
) {
    // remember(planTag): one model per plan
    val viewModel = remember(planTag) { PlanViewModel(planTag, sessions) }
    // A fresh back stack (and navigator) is created per (planTag, startDestination).
    val backStack = remember(planTag, startDestination) { mutableStateListOf<Any>(startDestination) }
    // Keyed like the back stack, so the navigator and the list NavDisplay renders are always
    // rebuilt together.
    val navigator = remember(planTag, startDestination) { PlanNavigator(backStack, rootNavigator) }
    PlanScreen(viewModel, navigator, backStack)
}

@Composable
fun PlanScreen(model: PlanViewModel, navigator: PlanNavigator, backStack: SnapshotStateList<Any>) {
    // Remembered per navigator so the back callback stays the same object across recompositions.
    val onBack: () -> Unit = remember(navigator) { { navigator.goBack() } }
    val entryProvider = entryProvider<Any> {
        entry<PlanPageType.Overview> { PlanOverviewPage(model, navigator) }
        entry<PlanPageType.Schedule> { PlanSchedulePage(model, navigator) }
    }
    NavDisplay(backStack, onBack = onBack, entryProvider = entryProvider)
}
