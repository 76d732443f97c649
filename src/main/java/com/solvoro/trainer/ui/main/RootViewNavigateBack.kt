/*
 * Suspending callback that ignores its scope and has the navigator go back, or to the main screen.
 */
package com.solvoro.trainer.ui.main

import kotlinx.coroutines.CoroutineScope

@Suppress("ClassNaming")
private class RootViewNavigateBack(
    private val rootNavigator: RootNavigator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        rootNavigator.goBackOrToMainScreen()
    }
}
