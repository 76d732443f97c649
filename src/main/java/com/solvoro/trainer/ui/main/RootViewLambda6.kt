/*
 * Keeps a view model and navigator so that a Routines entry, with the composer and change bits, is
 * drawn by rootRoutinesScreen.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

// Content of the routines entry.
@Suppress("ClassNaming")
class RootViewLambda6(
    private val model: MainViewModel,
    private val navigator: RootNavigator,
) : (RootPage.Routines, Composer, Int) -> Unit {
    override fun invoke(entry: RootPage.Routines, composer: Composer, changed: Int) {
        rootRoutinesScreen(model, navigator, entry, composer, changed)
    }
}
