/*
 * A function object whose call only runs mainScreenRestartActionBody, with no captured state.
 */
package com.solvoro.trainer.ui.main

class MainScreenRestartAction(
) : () -> Unit {
    override fun invoke(
    ) = mainScreenRestartActionBody(
    )
}
