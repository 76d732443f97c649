/*
 * Wraps rootNavigatorAction on a fixed navigator as a parameterless callback.
 */
package com.solvoro.trainer.ui.main

@Suppress("ClassNaming")
class RootViewLambda36(
    private val navigator: RootNavigator,
) : () -> Unit {
    override fun invoke() {
        rootNavigatorAction(navigator)
    }
}
