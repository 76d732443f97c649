/*
 * Keeps a view model and navigator so that a Plans entry, with the composer and change bits, is
 * drawn by rootPlansScreen.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

// Content of the plans entry.
@Suppress("ClassNaming")
class RootViewLambda27(
    private val model: MainViewModel,
    private val navigator: RootNavigator,
) : (RootPage.Plans, Composer, Int) -> Unit {
    override fun invoke(entry: RootPage.Plans, composer: Composer, changed: Int) {
        rootPlansScreen(model, navigator, entry, composer, changed)
    }
}
