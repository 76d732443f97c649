package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

// Re-runs the main top bar with the arguments it was first composed with.
class MainScreenMainTopBarContent(
    val model: MainViewModel,
    val navigator: IRootNavigator,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored changed is passed before the composer and the caller's flags after it.
     */
    override fun invoke(
        composer: Composer,
        flags: Int
    ) = mainTopBarBody(
        model,
        navigator,
        changed,
        composer,
        flags
    )
}
