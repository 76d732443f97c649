/*
 * Captures a navigator, a click callback and a state, and forwards all three to sideMenuActionBody
 * on each call.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.State

class MainScreenSideMenuAction(
    val navigator: IRootNavigator,
    val onClick: () -> Unit,
    val state: State<*>,
) : () -> Unit {
    override fun invoke(
    ) = sideMenuActionBody(
        navigator,
        onClick,
        state
    )
}
