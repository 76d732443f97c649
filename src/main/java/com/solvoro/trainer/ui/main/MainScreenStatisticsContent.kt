/*
 * Binds the view model and navigator for the statistics page, and on each call passes them to
 * mainScreenStatisticsBody with the page, Composer and change flags.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

class MainScreenStatisticsContent(
    val model: MainViewModel,
    val navigator: IRootNavigator,
) : (RootPage.Statistics, Composer, Int) -> Unit {
    override fun invoke(
        page: RootPage.Statistics,
        composer: Composer,
        changed: Int
    ) = mainScreenStatisticsBody(
        model,
        navigator,
        page,
        composer,
        changed
    )
}
